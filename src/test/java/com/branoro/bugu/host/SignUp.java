package com.branoro.bugu.host;

import com.branoro.bugu.entity.resp.LoginInfoResp;
import com.branoro.bugu.http.utils.RetrofitHelper;
import com.branoro.iot.sdk.common.security.SecurityUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.server.Accounts;
import standin.server.StandInServer;

/** A user who registered earlier: the register pages' three calls, made through the app's services. */
public final class SignUp {
    private SignUp() {
    }

    /** Registers mobile with password (SMS code read off the stand-in server) and returns the login. */
    public static LoginInfoResp register(String mobile, String password) throws Exception {
        StandInServer.start();
        RetrofitHelper http = RetrofitHelper.INSTANCE;
        // blockingFirst makes each call finish before the next one. The code must be issued before
        // lastSmsCode can read it.
        http.getCommonAPI().getSmsCode(body("{'iotData':{'type':1,'mobile':'%s'}}", mobile)).blockingFirst();
        // lastSmsCode reads the code the server issued for this mobile in the call just above.
        String randomCode = http.getAccountAPI().mobileVerify(body("{'iotData':{'type':1,'mobile':'%s','smsCode':'%s'}}",
                mobile, Accounts.lastSmsCode(mobile))).blockingFirst().getData().getRandomCode();
        // The password goes over as its SHA-256, as the register pages send it.
        return http.getAccountAPI().register(body("{'iotData':{'mobile':'%s','randomCode':'%s','password':'%s'}}",
                mobile, randomCode, SecurityUtils.encodeSHA256(password))).blockingFirst().getData();
    }

    public static RequestBody body(String json, Object... args) {
        // Single quotes are turned into double quotes after formatting, so a ' inside an argument
        // becomes " as well.
        return RequestBody.create(MediaType.parse("application/json"), String.format(json, args).replace('\'', '"'));
    }
}
