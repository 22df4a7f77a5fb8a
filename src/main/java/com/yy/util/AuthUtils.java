package com.yy.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.yy.BaseApplication;

import java.security.MessageDigest;

/**
 * 应用签名校验值: the MD5 (lower-case hex) of the certificate the app is signed with, which the
 * server checks ("oh" parameter). "" when the package has no signature.
 */
public class AuthUtils {

    public static String getAuth() {
        Context context = BaseApplication.getInstance();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate is used.
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // & 0xff makes each byte 0-255 and so exactly two digits, e.g. -1 gives "ff". The
                // 16 bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            LogUtils.e(e);
            return "";
        }
    }
}
