/*
 * Builds the header map sent with signed HTTP requests. A request map is serialized to JSON with
 * fastjson, digested by Hash.getMD5, and the digest is encrypted by Rsa.encryptByPublicKey with
 * the embedded public key to form the signature. genReqHeaderMap bundles that signature with the
 * app id, the EmployeeManager singleton's current token, a freshly generated sequence, the build's
 * version code and terminal type "0".
 */
package com.rennovik.go.android.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rennovik.go.android.BuildConfig;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.encrypt.Hash;
import com.rennovik.go.android.util.encrypt.Rsa;
import com.rennovik.go.android.util.encrypt.SequenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Http请求工具类
 */
public class HttpReqUtil {
    //请求加密用
    private static final String APP_ID = "YOUR_APP_ID";  //appid
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCdvWvRLZ780BO39PgjR8FoMoPa3g6eIWe60p+Ru66sl/Osx/ePk/5OUhJgCfbuRRXnHXSnQQ1ET7u1T13Q7oqtBnifWbbPZ2cvnKrA6cTPFi5aDwVxhPBUA8yZyWZSM/qd604wtdmBclpMKlHIk3i7E6so6qh9gWL3ttTBJD98UQIDAQAB"; //公钥

    /**
     * 请求body加密，生成签名
     */
    public static String signReqJsonBody(String jsonBody) {
        //计算jsonBody的MD5值，用公钥加密
        return Rsa.encryptByPublicKey(Hash.getMD5(jsonBody),PUBLIC_KEY);
    }

    //生成请求头Map
    public static Map<String,String> genReqHeaderMap(Map<String, Object> map){
        // The signature covers fastjson's JSON text of this map, so a body serialized differently
        // (other key order or formatting) yields a different digest.
        return genReqHeaderMap(signReqJsonBody(JSON.toJSONString(map)));
    }
    //生成请求头Map
    public static Map<String,String> genReqHeaderMap(String signature){
        // A new map is built on every call, so callers can add or change headers without affecting
        // other requests.
        Map<String,String> map = new HashMap<>();
        //appid
        map.put("appid",APP_ID);
        //token
        map.put("token",EmployeeManager.getInstance().getToken());
        //random
        String random = "";
        if (!TextUtils.isEmpty(random)) {
            map.put("random",random);
        }
        //sequence
        map.put("sequence",SequenceUtil.genSequence());
        //version
        map.put("version", String.valueOf(BuildConfig.VERSION_CODE));
        //签名
        map.put("signature",signature);
        //设备类型，0-android
        map.put("termType","0");

        return map;
    }
}
