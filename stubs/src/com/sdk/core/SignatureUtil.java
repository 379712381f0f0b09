// Stand-in for an outside library that no registry serves (com.sdk.core), written from the app's
// calls (com/ralretor/gz/stylea/MainActivity.java:79, which hex-encodes the result's bytes).
package com.sdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

/** Reads the app's signing certificate from the PackageManager. */
public final class SignatureUtil {
    private SignatureUtil() {
    }

    /**
     * The first signing certificate of the calling app as a hex string (Signature.toCharsString),
     * or "" if the package manager reports none.
     */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();
            Signature[] signatures = null;
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES);
                if (info.signingInfo != null) {
                    signatures = info.signingInfo.hasMultipleSigners()
                            ? info.signingInfo.getApkContentsSigners()
                            : info.signingInfo.getSigningCertificateHistory();
                }
            }
            if (signatures == null || signatures.length == 0) {
                signatures = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0 || signatures[0] == null) {
                return "";
            }
            return signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            SdkSetup.log("getSignature failed: " + e);
            return "";
        }
    }
}
