/*
 * Keeps city names in a one-column SQLite table and copies them into arrCity for the screens to
 * show. openDataBase must run before selectData, insertdata or deletedata, since all three use
 * myDataBase, which stays null until then; createDataBase only makes sure the file and table
 * exist. deletedata reads its target from the static EventBaseAdapter.deletedcity, so that field
 * has to be set before the call.
 */
package com.EvveTix;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The saved cities: one table, one row per city, its name in City_name.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "weather.db";
	private SQLiteDatabase myDataBase;
	public ArrayList<CityData> arrCity = new ArrayList<CityData>();

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when weather.db is first created; the table has no key, so the same name saved
		// twice is stored as two rows.
		db.execSQL("CREATE TABLE city (City_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Creates the database with its empty table when there is none yet.
	 */
	public void createDataBase() throws IOException {
		getWritableDatabase();
	}

	public void openDataBase() throws SQLException {
		myDataBase = getWritableDatabase();
	}

	/**
	 * Fills arrCity with the saved cities, in the order they were saved.
	 */
	public void selectData() {
		// Cleared first so that calling it again replaces the list instead of appending a second
		// copy of every city.
		arrCity.clear();
		Cursor cr = myDataBase.rawQuery("SELECT City_name FROM city", null);
		while (cr.moveToNext()) {
			arrCity.add(new CityData(cr));
		}
		cr.close();
	}

	public void insertdata(String cityname) {
		myDataBase.execSQL("INSERT INTO city (City_name) VALUES (?)", new Object[] { cityname });
	}

	/**
	 * Deletes the city named by EventBaseAdapter.deletedcity, the one whose delete button was
	 * pressed.
	 */
	public void deletedata() {
		// Removes every row with that name, duplicates included; a null deletedcity matches no
		// row, because = NULL is never true in SQL.
		myDataBase.execSQL("DELETE FROM city WHERE City_name = ?", new Object[] { EventBaseAdapter.deletedcity });
	}
}
