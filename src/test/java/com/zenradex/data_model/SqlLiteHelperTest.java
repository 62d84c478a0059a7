/*
 * Each test builds a SweetCategory_Adapter only so that it installs the asset database, then works
 * through one SqlLiteHelper. The tests check three things. A later copy must not overwrite rows
 * added after the first one. update must touch only rows whose key column matches. DecryptData
 * must take a Base64 key and text, leave the plain text in msgString, and throw
 * InvalidKeyException for a key of a length AES does not accept.
 */
package com.zenradex.data_model;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Jobs 7 to 9, through a helper made on the app's context with the asset database installed.
 */
@RunWith(RobolectricTestRunner.class)
public class SqlLiteHelperTest {
    Context context;
    SqlLiteHelper helper;

    @Before
    public void installDatabase() {
        context = RuntimeEnvironment.getApplication();
        // The adapter object is thrown away; only its database install matters here.
        new SweetCategory_Adapter(context);
        helper = new SqlLiteHelper(context);
    }

    @Test
    public void theDatabaseIsCopiedOnceAndKeepsLaterRows() {
        ContentValues values = new ContentValues();
        values.put("dish_id", 1);
        values.put("dish_name", "Besan Laddu");
        helper.Insert("favourites", values);
        // A second adapter is built after the insert. A count of 1 shows the install did not
        // replace the database and lose the favourite.
        new FavCategory_Adapter(context);
        assertEquals(1, helper.getTaskCount());
    }

    @Test
    public void updateChangesTheNamedFieldOfMatchingRowsOnly() {
        ContentValues values = new ContentValues();
        values.put("poster", "poster_barfi");
        // Sets poster to poster_barfi on the row whose sweet_name is Laddu. sweets[0] is Laddu,
        // and sweets[1] is Halwa, which must keep poster_halwa.
        helper.update(values, "sweets", "sweet_name", "Laddu");
        Sweet_Category_Info[] sweets = new Gson().fromJson(helper.getSweetType("sweets"), Sweet_Category_Info[].class);
        assertEquals("poster_barfi", sweets[0].POSTER);
        assertEquals("poster_halwa", sweets[1].POSTER);
    }

    @Test
    public void decryptDataLeavesThePlainTextInMsgString() throws Exception {
        // A fresh random AES key each run. The key and the ciphertext both reach DecryptData
        // Base64-encoded.
        SecretKey key = KeyGenerator.getInstance("AES").generateKey();
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        String text = Base64.encodeToString(cipher.doFinal("Stir the syrup to one thread".getBytes()), Base64.DEFAULT);
        helper.DecryptData(Base64.encodeToString(key.getEncoded(), Base64.DEFAULT), text);
        assertEquals("Stir the syrup to one thread", helper.msgString);
    }

    @Test(expected = InvalidKeyException.class)
    public void decryptDataRefusesAKeyOfAWrongLength() throws Exception {
        // AES takes 16, 24 or 32-byte keys, so a 10-byte key is refused.
        helper.DecryptData(Base64.encodeToString(new byte[10], Base64.DEFAULT), "AAAA");
    }
}
