/*
 * Checks a purchase's signed data against a Base64 signature using an RSA public key held in a
 * static string. verifyPurchase fills the key once, rejects empty inputs, and decodes the key as
 * an X.509 spec into a PublicKey; verify then checks the data's bytes with SHA1withRSA. Decoding
 * and verification failures are logged under TAG and return false, while a missing algorithm is
 * rethrown unchecked.
 */
package com.zalmelin.paygoogle;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

class Security {

    /**
     * Filled lazily on the first verifyPurchase call and not reassigned once it is non-null.
     */
    private static String BASE_64_ENCODED_PUBLIC_KEY;

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException if the key specification is invalid
     */
    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Malformed Base64 here throws IllegalArgumentException, which neither this method nor
            // verifyPurchase catches.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            Log.w(TAG, msg);
            // An invalid key spec becomes an IOException, which verifyPurchase turns into false.
            throw new IOException(msg);
        }
    }

    private static Boolean verify(PublicKey publicKey, String signedData, String signature) {

        byte[] signatureBytes;
        try {
            // A signature that is not valid Base64 yields false instead of an exception.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Base64 decoding failed.");
            return false;
        }

        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            // getBytes uses the platform default charset, so these bytes must equal the bytes that
            // were signed.
            signatureAlgorithm.update(signedData.getBytes());
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed...");
                return false;
            }
            return true;

        } catch (NoSuchAlgorithmException e) {
            // A missing SHA1withRSA provider is a platform failure, so it is rethrown unchecked
            // instead of returning false.
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "Invalid key specification.");
        } catch (SignatureException e) {
            Log.e(TAG, "Signature exception.");
        }

        // Reached after an InvalidKeyException or SignatureException, each already logged.
        return false;
    }



    private static void initGooglePlayEncodedPublicKey() {
        if (BASE_64_ENCODED_PUBLIC_KEY==null) {
            BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        }
    }


    /**
     * Verifies that the data was signed with the given signature.
     * @param signedData the signed string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private key
     */
    public static boolean verifyPurchase(String signedData, String signature) {

        initGooglePlayEncodedPublicKey();

        // TextUtils.isEmpty is true for both null and "", so any absent input returns false before
        // the key is decoded.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(BASE_64_ENCODED_PUBLIC_KEY) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data.");
            return false;
        }

        PublicKey key;
        try {
            // The key is decoded again on every call; nothing caches the PublicKey.
            key = Security.generatePublicKey(BASE_64_ENCODED_PUBLIC_KEY);
        } catch (IOException e) {
            String errorMsg = "Error generating PublicKey from encoded key: " + e.getMessage();
            Log.e(TAG, errorMsg);
            return false;
        }

        return Security.verify(key, signedData, signature);
    }

    private static final String TAG = "IABUtil/Security";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";
}
