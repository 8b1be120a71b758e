/*
 * Builds EncryptedFileDataSource instances for ExoPlayer, each with the same key and IV and, when
 * one is given, the same transfer listener. Each call returns a new source, so each source opens
 * its own file handle and cipher.
 */
package za.co.immedia.commonresourcekit.utils.security;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes data sources that read a local file encrypted by FileEncryptionProvider and hand
 * ExoPlayer the plain bytes.
 */
public class EncryptedFileDataSourceFactory implements DataSource.Factory {

    private final Cipher cipher;
    private final SecretKeySpec secretKeySpec;
    private final IvParameterSpec ivParameterSpec;
    private final TransferListener listener;

    public EncryptedFileDataSourceFactory(Cipher cipher, SecretKeySpec secretKeySpec,
                                          IvParameterSpec ivParameterSpec, TransferListener listener) {
        this.cipher = cipher;
        this.secretKeySpec = secretKeySpec;
        this.ivParameterSpec = ivParameterSpec;
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        // The given cipher only supplies its transformation name; its key and state are not used.
        // With no cipher, FileEncryptionProvider's AES/CTR default is used.
        String transformation = cipher != null ? cipher.getAlgorithm() : FileEncryptionProvider.TRANSFORMATION;
        EncryptedFileDataSource dataSource =
                new EncryptedFileDataSource(transformation, secretKeySpec, ivParameterSpec);
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }
}
