/*
 * Extends the igexin SDK PushService without overriding or adding any behaviour.
 */
package com.rennovik.go.android.push;

import com.igexin.sdk.PushService;

public class GTPushService extends PushService {
}
