/*
 * Computes an 11-character hash for each signing certificate of the running package, as used with
 * the SMS Retriever API. getAppSignatures reads the signatures from the package manager and passes
 * each one, with the package name, to hash. It returns the hashes as a list. The static appHash
 * field is shared by every instance and is also overwritten on each call, so getHashCode returns
 * "" until getAppSignatures has found at least one hash.
 */
package com.elvevel.android.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public final class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();
    /**
     * With several signers this ends up holding the hash of the last signature in array order,
     * because each successful hash overwrites it.
     */
    private static String appHash = "";

    /**
     * The SMS Retriever hash found by the last getAppSignatures call ("" before it ran).
     */
    public static String getHashCode() {
        return appHash;
    }

    public final ArrayList getAppSignatures() {
        ArrayList arrayList = new ArrayList();
        try {
            String packageName = getPackageName();
            // Flag 64 is PackageManager.GET_SIGNATURES, which is what makes PackageInfo.signatures
            // get filled in.
            Signature[] signatureArr = getPackageManager().getPackageInfo(packageName, 64).signatures;
            Intrinsics.checkNotNull((Object) signatureArr);
            for (Signature signature : signatureArr) {
                Intrinsics.checkNotNull((Object) packageName);
                String charsString = signature.toCharsString();
                Intrinsics.checkNotNullExpressionValue(charsString, "toCharsString(...)");
                String hash = hash(packageName, charsString);
                if (hash != null) {
                    appHash = hash;
                    // Formatting with "%s" yields the hash text unchanged. A null hash, meaning
                    // SHA-256 was unavailable, is skipped and leaves both the list and appHash as
                    // they were.
                    arrayList.add(String.format("%s", Arrays.copyOf(new Object[]{hash}, 1)));
                }
            }
            return arrayList;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
            return arrayList;
        }
    }

    /**
     * The 11-character app hash the SMS Retriever API expects: SHA-256 of "package signature",
     * first 9 bytes, Base64 without padding or line breaks.
     */
    private static String hash(String packageName, String signature) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
            // Nine bytes are 72 bits, which Base64 encodes as exactly 12 characters with no
            // padding, and the substring keeps the first 11 of them.
            byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, 9);
            return Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "No SHA-256 to compute the app hash.", e);
            // A null result tells getAppSignatures to skip this signature.
            return null;
        }
    }

    public AppSignatureHelper(Context context) {
        super(context);
    }
}
