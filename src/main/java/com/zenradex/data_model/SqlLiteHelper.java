/*
 * Takes a prebuilt SQLite file, "sweetdishv1.sqlite", from the app assets into the app's databases
 * folder, then reads and writes its tables. Callers run CopyDataBaseFromAsset and then
 * openDataBase. The query and write methods instead open the same file name through
 * SQLiteOpenHelper's getReadableDatabase, and most of them close that handle before returning.
 * Queries return JSON array strings with one object per row and every column as a string. Insert
 * and getFav look for an existing row by dish_name. DecryptData is a separate AES helper that
 * leaves its plain text in msgString.
 */
package com.zenradex.data_model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SqlLiteHelper extends SQLiteOpenHelper {
    /**
     * Handle opened by openDataBase. Only close() uses it; the other methods get their own handle
     * through getReadableDatabase.
     */
    SQLiteDatabase database;
    /**
     * Holds the plain text of the last DecryptData call.
     */
    public String msgString ="";
    String encryptedText,decryptedText;
    Cipher cipher;
    byte[] decryptedBytes;
    private static String databasePath="";
    Context context;

    public SqlLiteHelper(Context context) {
        // Version 2 is passed. onCreate creates no tables, so tables exist only if the asset copy
        // has put the file in place.
        super(context, "sweetdishv1.sqlite", null, 2);
        // Static, so all instances share it. It is the context's own databases folder, where
        // getReadableDatabase() opens the file.
        databasePath = context.getDatabasePath("sweetdishv1.sqlite").getParent() + "/";
        this.context=context;

    }
    /**
     * Presence alone decides: any file at this path, whatever its size, stops
     * CopyDataBaseFromAsset from copying.
     */
    private boolean databaseExists() {
        File dbFile = new File(databasePath + "sweetdishv1.sqlite");
        return dbFile.exists();
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when the stored version is below 2. It deletes the database named "sweetdish"
        // through the context and does nothing with db itself.
        context.deleteDatabase("sweetdish");
    }
    public void CopyDataBaseFromAsset() throws IOException {

        // The copy happens once. Later runs find the file and skip the copy, so a changed asset
        // never replaces a file that is already there.
        if (!databaseExists()) {
            InputStream myInput = context.getAssets().open("sweetdishv1.sqlite");
            // Path of the database file to write
            String outFileName = databasePath + "sweetdishv1.sqlite";
            // if the path doesn't exist first, create it
            File f = new File(databasePath);
            // mkdir creates only the last folder, so the parent folder must already exist.
            if (!f.exists())
                f.mkdir();
            // Open the db file as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);

            // transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // Copies in chunks of up to 1024 bytes; for example, a 2500-byte asset is written as
            // 1024 + 1024 + 452. read returns -1 at the end, which ends the loop.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }
    }
    /**
     * Both the key and the cipher text arrive as Base64. The decoded key must be a length AES
     * accepts (16, 24 or 32 bytes) or init throws InvalidKeyException. Plain "AES" uses the
     * provider's default mode and padding. The result is not returned: it is decoded with the
     * platform default charset and left in decryptedText and msgString.
     */
    public void DecryptData(String secretKey, String encryptedString ) throws InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        final byte[] secretKeyBytes = Base64.decode(secretKey, Base64.DEFAULT);
        final SecretKeySpec skeySpec = new SecretKeySpec(secretKeyBytes, 0, secretKeyBytes.length, "AES");
        cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE,skeySpec,cipher.getParameters() );

        encryptedText=encryptedString;
        final byte[] encryptedBytes = Base64.decode(encryptedText, Base64.DEFAULT);
        decryptedBytes = cipher.doFinal(encryptedBytes);

        decryptedText = new String(decryptedBytes);
        msgString=decryptedText;
    }

    /**
     * Opens the file read-write and creates an empty one if it is missing. NO_LOCALIZED_COLLATORS
     * skips the locale setup that would otherwise use the android_metadata table.
     */
    public void openDataBase() {
        database = SQLiteDatabase.openDatabase(databasePath + "sweetdishv1.sqlite", null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
    }
    /**
     * Closes both the handle from openDataBase and the one SQLiteOpenHelper manages.
     */
    @Override
    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }
    /**
     * Updates every row where column field equals value. The value is bound as an argument, but
     * table and field are joined into the SQL as given. An SQLException is logged and rethrown,
     * and the finally block closes db in every case.
     */
    public void update( ContentValues values,String table,String field,String value)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        try
        {
            db.update(table, values,field+" =? ",new String[] {String.valueOf(value)});
            db.close();
        }catch (SQLException e)
        {
            Log.e("SQLITE", "Update SuncQueue >>" + e.toString());
            throw e;

        }finally {
            db.close();

        }
    }
    /**
     * Returns -1 without inserting when a row with the same dish_name already exists. Otherwise it
     * returns the row id from db.insert, which is also -1 if the insert fails. A missing
     * "dish_name" becomes the text "null" through String.valueOf, and that text is what gets
     * searched. A Toast reports either outcome.
     */
    public long Insert(String tableName,ContentValues values) {

        SQLiteDatabase db = this.getReadableDatabase();
        long id = -1;
        String selectquery = "SELECT * from "+tableName + " where dish_name=?";
        Cursor cursor = db.rawQuery(selectquery, new String[] { String.valueOf(values.get("dish_name")) });
        boolean exists = (cursor.moveToFirst());
        cursor.close();
        if(exists)
        {
            // already exists
            db.close();
            Toast.makeText(context,"Already added to favorite",Toast.LENGTH_LONG).show();
        }
        else {
            // not exists
            try{

                id = db.insert(tableName, null, values);

                db.close();
            } catch (SQLException e) {

                throw e;
            }
            Toast.makeText(context,"Added to favorite",Toast.LENGTH_LONG).show();
        }

        return id;
    }
    /**
     * The id is joined into the SQL. Each matching row becomes one JSON object keyed by column
     * name, and no match gives "[]".
     */
    public String getSubCategoryTable(String tableName,int id){
        SQLiteDatabase db = this.getReadableDatabase();
        String selectquery = "SELECT * from "+tableName +" where dish_id="+id;
        Cursor cursor = db.rawQuery(selectquery, null);
        JSONArray jsonarray = new JSONArray();
        if(cursor.moveToFirst()){
            do {
                JSONObject nodeObject = new JSONObject();
                // getString returns null for a NULL column, and JSONObject.put with a null value
                // removes the key, so such columns are left out of that row's object.
                for (int c = 0; c < cursor.getColumnCount(); c++) {
                    String columnName = cursor.getColumnName(c);
                    try {
                        nodeObject.put(columnName, cursor.getString(c));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonarray.put(nodeObject);
            } while (cursor.moveToNext());
            db.close();
        }
        cursor.close();
        db.close();
        return jsonarray.toString();
    }
    /**
     * Returns "Yes" when any row of table has the given dish_name and "No" otherwise, using the
     * same match as Insert.
     */
    public String getFav(String table,ContentValues values){
        SQLiteDatabase db = this.getReadableDatabase();
        String result = "";
        String selectQuery = "SELECT * from "+table + " where dish_name=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(values.get("dish_name")) });
        boolean exists = (cursor.moveToFirst());
        if (exists) {

            // already exists
            result="Yes";
        }else {

            // not exists
            result="No";
        }
        cursor.close();
        db.close();
        return  result;
    }
    /**
     * Returns every row of table in the same JSON shape as getSubCategoryTable.
     */
    public String getSweetType(String table){
        SQLiteDatabase db = this.getReadableDatabase();

        String selectquery = "SELECT * from "+table ;
        Cursor cursor = db.rawQuery(selectquery, null);
        JSONArray jsonarray = new JSONArray();
        if(cursor.moveToFirst())
        {
            do {
                JSONObject nodeObject = new JSONObject();

                for (int c = 0; c < cursor.getColumnCount(); c++) {
                    String columnName = cursor.getColumnName(c);
                    try {
                        nodeObject.put(columnName, cursor.getString(c));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonarray.put(nodeObject);
            } while (cursor.moveToNext());
            db.close();
        }

        cursor.close();
        db.close();

        return jsonarray.toString();
    }
    /**
     * Counts the rows in "favourites" and leaves the handle open.
     */
    public long getTaskCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, "favourites");
    }
    /**
     * Removes every row of table whose dish_id equals id, with id bound as an argument. The handle
     * is left open.
     */
    public void delete(String table,int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(table, "dish_id=?",new String[] { String.valueOf(id) });
    }
}
