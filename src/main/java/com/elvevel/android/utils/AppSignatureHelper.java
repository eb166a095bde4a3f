package com.elvevel.android.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import androidx.work.impl.constraints.controllers.e_2;

import com.google.android.gms.internal.fido.b_2;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Collects one string per signing certificate of this app's own package.
 */
public final class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();

    public final ArrayList getAppSignatures() {
        ArrayList arrayList = new ArrayList();
        try {
            String packageName = getPackageName();
            // Flag 64 is PackageManager.GET_SIGNATURES; without it the signatures field is not
            // filled in.
            Signature[] signatureArr = getPackageManager().getPackageInfo(packageName, 64).signatures;
            b_2.c((Object) signatureArr);
            for (Signature signature : signatureArr) {
                b_2.c((Object) packageName);
                String charsString = signature.toCharsString();
                b_2.e(charsString, "toCharsString(...)");
                String hash = e_2.n(packageName, charsString);
                // Null hashes are skipped, so the list can be shorter than the signature array.
                if (hash != null) {
                    arrayList.add(String.format("%s", Arrays.copyOf(new Object[]{hash}, 1)));
                }
            }
            return arrayList;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
            return arrayList;
        }
    }

    public AppSignatureHelper(Context context) {
        super(context);
    }
}
