/*
 * Serves the decrypted bytes of a local file to ExoPlayer through open, read and close, called in
 * that order. open places a RandomAccessFile and a fresh Cipher on the same byte. read then takes
 * ciphertext from the file and decrypts it in place with that cipher, so the file and cipher must
 * advance together. close drops both and reports the end of the transfer.
 */
package za.co.immedia.commonresourcekit.utils.security;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a local file encrypted with AES in counter mode and returns the plain bytes. To start at
 * any position it sets the counter to the position's 16-byte block and skips into that block.
 */
public class EncryptedFileDataSource extends BaseDataSource {

    private static final int BLOCK_SIZE = 16;

    private final String transformation;
    private final SecretKeySpec secretKeySpec;
    private final IvParameterSpec ivParameterSpec;

    private Uri uri;
    private RandomAccessFile file;
    private Cipher cipher;
    private long bytesRemaining;
    private boolean opened;

    public EncryptedFileDataSource(String transformation, SecretKeySpec secretKeySpec,
                                   IvParameterSpec ivParameterSpec) {
        super(false);
        this.transformation = transformation;
        this.secretKeySpec = secretKeySpec;
        this.ivParameterSpec = ivParameterSpec;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        transferInitializing(dataSpec);
        file = new RandomAccessFile(new File(uri.getPath()), "r");
        long position = dataSpec.position;
        // Example: position 37 gives block 2 and skip 5. The cipher starts at counter IV+2, the
        // file at byte 32, and the first 5 decrypted bytes are thrown away.
        long block = position / BLOCK_SIZE;
        int skip = (int) (position % BLOCK_SIZE);
        try {
            cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(counterAt(block)));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        file.seek(block * BLOCK_SIZE);
        if (skip > 0) {
            byte[] partial = new byte[skip];
            file.readFully(partial);
            // This only moves the keystream on by skip bytes. Its output is discarded, so the
            // first read returns plain bytes from position onward.
            cipher.update(partial);
        }
        // An unset length means reading to the end of the file, counted from position rather than
        // from the block start.
        bytesRemaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : file.length() - position;
        if (bytesRemaining < 0) {
            throw new IOException("Position " + position + " is past the end of " + uri);
        }
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    /**
     * The IV advanced by block counter steps, as counter mode does for that block.
     */
    private byte[] counterAt(long block) {
        byte[] iv = ivParameterSpec.getIV();
        // The IV is treated as an unsigned big-endian number. toByteArray can be shorter (leading
        // zeros) or longer (a sign byte, or a carry past the top), so the copy below right-aligns
        // it and drops extra high bytes, which wraps the counter.
        byte[] value = new BigInteger(1, iv).add(BigInteger.valueOf(block)).toByteArray();
        byte[] counter = new byte[iv.length];
        int length = Math.min(value.length, counter.length);
        System.arraycopy(value, value.length - length, counter, counter.length - length, length);
        return counter;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // Never asks for more than remains, so a set length stops reading even when the file is
        // longer.
        int read = file.read(buffer, offset, (int) Math.min(length, bytesRemaining));
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        try {
            cipher.update(buffer, offset, read, buffer, offset);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        bytesRemaining -= read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        uri = null;
        try {
            if (file != null) {
                file.close();
            }
        } finally {
            file = null;
            cipher = null;
            // transferEnded runs only after a successful open, so a close after a failed open
            // doesn't report an end with no start.
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }
}
