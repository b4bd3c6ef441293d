/*
 * Stores favourite contacts in one SQLite table managed through SQLiteOpenHelper, split by an
 * integer type. insertContact adds a row, getContacts lists the rows of one type, isFavourite
 * tests for a contact id within a type and removeContact deletes it; each of these opens the
 * database through getWritableDatabase. The table has no unique constraint, so the same contact
 * can be inserted twice and removeContact then deletes every copy.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albevex.mynatcom.models.TextBundle;

import java.util.ArrayList;

public final class FavouriteDatabase extends SQLiteOpenHelper
{
	private static final String	DATABASE_NAME		= "my_albevex_db";

	/**
	 * Raising this version makes onUpgrade drop and recreate the table, losing stored favourites.
	 */
	private static final int	DATABASE_VERSION	= 1;

	/**
	 * The columns getContacts reads back; type is selected but not copied into the bundles.
	 */
	private String[]			columns				= { "contact_id", "type", "phone_number", "contact_name", "contact_avatar"	};

	public FavouriteDatabase(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public long insertContact(int type, TextBundle bundle)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("type", type);
		values.put("contact_id", bundle.getContactId());
		values.put("phone_number", bundle.getPhoneNumber());
		values.put("contact_name", bundle.getContactName());
		values.put("contact_avatar", bundle.getContactAvatar());

		// Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert reports.
		return db.insert("favourite_contacts", null, values);
	}

	public ArrayList<TextBundle> getContacts(int typeContact)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ArrayList<TextBundle> result = new ArrayList<TextBundle>();

		Cursor cursor = null;

		// For type 2 the filter reads "type = 2"; no ordering is given, so rows come back in
		// SQLite's own order.
		String selection = "type = " + typeContact;

		cursor = db.query("favourite_contacts", columns, selection, null, null, null, null);

		// An empty result leaves the cursor past the last row at once, so the loop is skipped and
		// an empty list is returned.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
		{
			TextBundle bundle = new TextBundle();

			String id = cursor.getString(cursor.getColumnIndex("contact_id"));
			String name = cursor.getString(cursor.getColumnIndex("contact_name"));
			String avatar = cursor.getString(cursor.getColumnIndex("contact_avatar"));
			String phoneNumber = cursor.getString(cursor.getColumnIndex("phone_number"));

			bundle.setContactId(id);
			bundle.setContactName(name);
			bundle.setContactAvatar(avatar);
			bundle.setPhoneNumber(phoneNumber);

			result.add(bundle);
		}
		cursor.close();

		return result;
	}

	public boolean isFavourite(int typeContact, String contactId)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		// a NULL id never matches a row
		if (contactId == null)
		{
			return false;
		}

		// contact_id is bound as a parameter while the int type is written into the SQL; any
		// matching row, duplicates included, makes the result true.
		String selection = "Select * from favourite_contacts where contact_id=? AND type = " + typeContact;

		Cursor cursor = db.rawQuery(selection, new String[] { contactId });

		if (cursor.getCount() > 0)
		{
			cursor.close();
			return true;
		}

		cursor.close();
		return false;
	}

	public boolean removeContact(int typeContact, String contactId)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		// a NULL id never matches a row
		if (contactId == null)
		{
			return false;
		}

		// delete returns the number of removed rows, so true means at least one, and all
		// duplicates of that id and type are removed.
		return (db.delete("favourite_contacts", "contact_id = ? AND type = " + typeContact, new String[] { contactId }) != 0);
	}

	@Override public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE favourite_contacts"
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,contact_id VARCHAR,type INTEGER,phone_number VARCHAR,contact_name VARCHAR,contact_avatar VARCHAR)");
	}

	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Drops the table and its data before rebuilding it through onCreate.
		db.execSQL("DROP TABLE IF EXISTS favourite_contacts");

		onCreate(db);
	}
}
