package com.zalmelin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * encrypt applied twice gives the input back. As in the store and registration records, a record
 * encrypted after its 4-byte length decrypts from offset 0 once the length is cut off.
 */
@RunWith(RobolectricTestRunner.class)
public class MyUtilBase64Test {

    @Test
    public void encryptTwiceGivesInputBack() {
        byte[] key = { 7, 1, 99, -5, 42 };
        byte[] input = { 0, 0, 0, 9, 'S', 'h', 'e', 'l', 'l', 'o', -1, 0, 5 };

        byte[] b = input.clone();
        MyUtil.encrypt(b, 0, -1, key, 0);
        assertFalse(Arrays.equals(input, b));
        MyUtil.encrypt(b, 0, -1, key, 0);
        assertArrayEquals(input, b);

        byte[] record = input.clone();
        MyUtil.encrypt(record, 4, -1, key, 0);
        byte[] body = Arrays.copyOfRange(record, 4, record.length);
        MyUtil.encrypt(body, 0, -1, key, 0);
        assertArrayEquals(Arrays.copyOfRange(input, 4, input.length), body);
    }
}
