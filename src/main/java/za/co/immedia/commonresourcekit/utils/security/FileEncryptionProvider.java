package za.co.immedia.commonresourcekit.utils.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import za.co.immedia.helperkit.constant.Constants;

/**
 * Key and ciphers for files kept offline on this device. Files are AES in counter mode, so a
 * reader can start decrypting at any byte (see EncryptedFileDataSource). The key and IV are made
 * once per install and kept in a private preferences file.
 */
public class FileEncryptionProvider {

    static final String TRANSFORMATION = "AES/CTR/NoPadding";
    private static final String PREFERENCES_NAME = "file_encryption";
    private static final int KEY_SIZE_BYTES = 32;
    private static final int IV_SIZE_BYTES = 16;

    private static FileEncryptionProvider instance;

    private final SecretKeySpec secretKeySpec;
    private final IvParameterSpec ivParameterSpec;

    private FileEncryptionProvider(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        byte[] key = readOrCreate(preferences, Constants.KEYSTORE_ALIAS_FILE_ENCRYPTION_KEY, KEY_SIZE_BYTES);
        byte[] iv = readOrCreate(preferences, Constants.KEYSTORE_ALIAS_FILE_ENCRYPTION_IV_KEY, IV_SIZE_BYTES);
        secretKeySpec = new SecretKeySpec(key, Constants.AES);
        ivParameterSpec = new IvParameterSpec(iv);
    }

    public static synchronized FileEncryptionProvider getInstance(Context context) {
        if (instance == null) {
            instance = new FileEncryptionProvider(context);
        }
        return instance;
    }

    private static byte[] readOrCreate(SharedPreferences preferences, String alias, int size) {
        String stored = preferences.getString(alias, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
        preferences.edit().putString(alias, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
        return bytes;
    }

    public SecretKeySpec getSecretKeySpec() {
        return secretKeySpec;
    }

    public IvParameterSpec getIvParameterSpec() {
        return ivParameterSpec;
    }

    /**
     * A cipher that encrypts a whole file from its first byte.
     */
    public Cipher getEncryptionCipher() {
        return newCipher(Cipher.ENCRYPT_MODE);
    }

    /**
     * A cipher that decrypts a whole file from its first byte; null if the platform lacks AES/CTR.
     */
    public Cipher getDecryptionCipher() {
        return newCipher(Cipher.DECRYPT_MODE);
    }

    private Cipher newCipher(int mode) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, secretKeySpec, ivParameterSpec);
            return cipher;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
