/*
 * Checks one round trip: the sealed text must not contain the plain words, must decrypt with the
 * same password, and must throw when the password differs only in letter case.
 */
package com.altafen.iitb.securenote.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric provides a working android.util.Base64, which encrypt and decrypt call.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void decryptsWithTheSamePasswordOnly() throws Exception {
		String sealed = CommonUtils.encrypt("meet at noon", "secret");
		assertFalse(sealed.contains("meet"));
		assertEquals("meet at noon", CommonUtils.decrypt(sealed, "secret"));
		assertThrows(Exception.class, () -> CommonUtils.decrypt(sealed, "Secret"));
	}
}
