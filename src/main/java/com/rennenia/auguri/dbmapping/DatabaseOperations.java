/*
 * Installs a prebuilt SQLite database from the app's assets, then reads and updates it for the
 * rest of the app. createDataBase uses a shared-preference flag and an existence check to decide
 * whether to unpack the bundled zip into the database directory. createDBFromSQLQuery and
 * copyDatabaseFromAssets offer other ways to load the same data. Every query runs on one shared
 * handle, sqliteDatabase, which openDataBase opens read-write on the file DB_PATH + DB_NAME. Some
 * methods open and close that handle themselves, while most expect it to be open already, so call
 * order decides whether a query finds a usable handle. Results come back as Part, Venue, Month or
 * Category objects, or as raw cursors that the caller must close.
 */
package com.rennenia.auguri.dbmapping;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.rennenia.auguri.categories.Category;
import com.rennenia.auguri.switcher.Part;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The helper's own database, named by the constructor's name argument, is opened only by
 * getReadableDatabase in createDataBase and closed by close(); every query here runs on the
 * separate handle kept in sqliteDatabase.
 */
public class DatabaseOperations extends SQLiteOpenHelper {

	// Database path taken from the context, used as prefix for database file names.
	private String DB_PATH;

	public static final String DATABASE_TAG = "DATABASE_STATE";

	/**
	 * One base name serves for the unpacked file, the zipped asset DB_NAME + ".zip", the plain
	 * asset copied by copyDatabaseFromAssets and the file deleted in onUpgrade.
	 */
	private static String DB_NAME = "wishes_it";

	/**
	 * The single handle every query uses; openDataBase replaces it and close() closes it, so
	 * whether it is open depends on which method ran last.
	 */
	private SQLiteDatabase sqliteDatabase;

	private final Context context;

	/**
	 * Passed to the helper in place of the constructor's version argument; when the helper's
	 * stored version is lower, opening the helper calls onUpgrade.
	 */
	private static final int DATABASE_VERSION = 100;

	public DatabaseOperations(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, DATABASE_VERSION);
		this.context = context;

		if (context == null) {
			Log.d("SleepSheep", "Context is null");
		}
		// DB_PATH already ends in DB_NAME, and the handles open DB_PATH + DB_NAME, so a path
		// ending in wishes_it opens a file ending in wishes_itwishes_it.
		DB_PATH = context.getDatabasePath(DB_NAME).getAbsolutePath();

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 */
	public void createDataBase() throws IOException {

		// This result only decides the second branch below; the first branch overwrites it before
		// it is logged.
		boolean dbExist = checkDataBase();

		boolean isFromAssets = true;

		SharedPreferences myPreferences = context.getSharedPreferences("zyczenia_db_it", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedPrefEditor = myPreferences.edit();
		// The flag defaults to true, so on the first run, or after the preferences are cleared,
		// the archive is unpacked even over an existing file.
		isFromAssets = myPreferences.getBoolean("update_2", true);

		if (isFromAssets) {
			// The flag is committed before unpacking, so if decompressDataBase fails, the next
			// call skips this branch and goes by the existence check instead.
			sharedPrefEditor.putBoolean("update_2", false);
			sharedPrefEditor.commit();

			// Makes the helper create or open its own database before the archive is unpacked; the
			// boolean is used only for logging.
			dbExist = this.getReadableDatabase() != null;

			Log.d(DATABASE_TAG, "Database creation status: " + dbExist);

			try {
				Log.d(DATABASE_TAG, "Decompressing database started!: " + dbExist);
				decompressDataBase();
			} catch (IOException e) {
				e.printStackTrace();
				// An unpacking failure becomes an Error, which a caller catching IOException or
				// Exception will not catch.
				throw new Error("Error decompressing database");
			}
		} else {
			// Without the flag, an existing file is kept as is and the archive is unpacked only
			// when checkDataBase could not open one.
			if (dbExist) {
				// do nothing - database already exist
				Log.d(DATABASE_TAG, "Database already exists: " + dbExist);
			} else {

				dbExist = this.getReadableDatabase() != null;
				Log.d(DATABASE_TAG, "Database creation status: " + dbExist);
				try {
					Log.d(DATABASE_TAG, "Decompressing database started!: " + dbExist);
					decompressDataBase();
				} catch (IOException e) {
					e.printStackTrace();
					throw new Error("Error decompressing database");
				}
			}
		}
	}

	/**
	 * Opens the database.
	 * 
	 * @throws SQLException
	 */
	public boolean openDataBase() throws SQLException {
		// A handle left open by an earlier call is closed before the field takes the new one
		if (sqliteDatabase != null && sqliteDatabase.isOpen())
			sqliteDatabase.close();
		// Open the database
		sqliteDatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

		// SQLiteDatabase.openDatabase throws SQLiteException when the file cannot be opened, so a
		// failure reaches the caller as that exception rather than as false.
		if (sqliteDatabase != null) {
			return true;
		}
		return false;
	}

	/**
	 * Closes the shared handle and then the helper's own database; afterwards the query methods
	 * that do not open the handle themselves need openDataBase first.
	 */
	@Override
	public synchronized void close() {

		if (sqliteDatabase != null && sqliteDatabase.isOpen())
			sqliteDatabase.close();

		super.close();

	}

	/**
	 * Checks the database (if it exist)
	 * 
	 * @return - true if the database already exist
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;

		// A file that is missing and one that will not open read-only both give false; an opened
		// handle is closed at once and is not kept.
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database does't exist yet.
			e.printStackTrace();
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null;
	}

	/**
	 * Reads the whole asset into memory, then runs it a statement at a time on a freshly opened
	 * handle.
	 */
	public void createDBFromSQLQuery() throws IOException {

		InputStream myInput;
		// The bytes are decoded once at the end, so a character split between two reads stays whole
		ByteArrayOutputStream myOutput = new ByteArrayOutputStream();
		myInput = context.getAssets().open("wishes_it.txt");
		byte[] buf = new byte[1024];
		int len = 0;
		while (((len = myInput.read(buf)) != -1)) {
			myOutput.write(buf, 0, len);
		}
		myInput.close();

		// toString decodes the bytes with the platform's default charset.
		String sql = myOutput.toString();
		// Logs the first 1000 characters of the script, not its length.
		Log.d(DATABASE_TAG, "loaded query length: " + sql.substring(0, Math.min(1000, sql.length())));

		// Opens read-write without a create flag, so the file at DB_PATH + DB_NAME must already
		// exist for the script to run.
		openDataBase();

		// execSQL runs only the first statement of its text, so each statement is run alone. One
		// ends at a semicolon outside a quoted value.
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < sql.length(); i++) {
			// A doubled quote inside a value, as in 'it''s', toggles twice and leaves the state
			// unchanged, so a semicolon later in that value is not taken as an end.
			if (sql.charAt(i) == '\'') {
				quoted = !quoted;
			} else if (sql.charAt(i) == ';' && !quoted) {
				// Each piece passed includes its semicolon and any whitespace before it; text
				// after the last semicolon is never run.
				sqliteDatabase.execSQL(sql.substring(start, i + 1));
				start = i + 1;
			}
		}

		// Leaves sqliteDatabase closed for later callers.
		close();
	}

	/**
	 * This is a method for getting the zipped database from assets, unzipping
	 * it and putting it into right database directory
	 * 
	 * @throws IOException
	 */
	public void decompressDataBase() throws IOException {
		InputStream input = context.getAssets().open(DB_NAME + ".zip");

		byte[] buffer = new byte[1024];
		ZipInputStream zis = new ZipInputStream(input);
		Log.d(DATABASE_TAG, "zip file created");
		ZipEntry ze = zis.getNextEntry();
		Log.d(DATABASE_TAG, "zip entry intercepted");
		while (ze != null) {
			String fileName = ze.getName();
			// Each entry goes to DB_PATH followed directly by the entry name, with no separator,
			// and FileOutputStream replaces any file already there.
			File newFile = new File(DB_PATH + fileName);
			Log.d(DATABASE_TAG, "file unzip : " + newFile.getAbsoluteFile());

			FileOutputStream fos = new FileOutputStream(newFile);

			int len;
			// read returns -1 at the end of the current entry, which ends this loop; getNextEntry
			// then moves to the next entry, or returns null after the last one.
			while ((len = zis.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			fos.close();
			ze = zis.getNextEntry();
		}
		zis.closeEntry();
		zis.close();
		Log.d(DATABASE_TAG, "Done");
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring byte stream.
	 * */
	public void copyDatabaseFromAssets() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	// action on database
	public boolean isFavourite(int id) {
		openDataBase();

		// An unknown id returns false, the same as an id whose flag is not 1; the handle is opened
		// and closed here.
		Cursor c = sqliteDatabase.rawQuery("SELECT IS_FAVOURITE FROM DATA WHERE _ID=" + id + " AND IS_FAVOURITE=1;",
				null);

		boolean state;

		if (c.getCount() > 0) {
			state = true;
		} else {
			state = false;
		}

		c.close();

		close();

		return state;
	}

	public boolean checkIfUpcoming(int cat_id, int current_month) {
		boolean state = false;

		openDataBase();

		// Opens and closes the handle itself; the month and name columns are read from the row
		// only for the checks and log lines below.
		Cursor c = sqliteDatabase.rawQuery("SELECT * FROM CONST_VENUES WHERE CATEGORY_ID=" + cat_id + ";", null);

		if (c.getCount() > 0) {
			c.moveToFirst();
			int monthId = c.getInt(c.getColumnIndex("month_id"));
			Log.d(DATABASE_TAG, "monthID: " + monthId);
			String month = c.getString(c.getColumnIndex("name"));
			Log.d(DATABASE_TAG, "month name: " + month);
			// Only the first CONST_VENUES row of the category is checked, 1 to 3 months ahead across
			// the year's end. Month 12 against current month 10 gives 2 and counts, and so does
			// month 1 against month 11. A category without rows returns false.
			int monthsAhead = (monthId - current_month + 12) % 12;
			if (monthsAhead == 1 || monthsAhead == 2 || monthsAhead == 3) {
				state = true;
			} else {
				state = false;
			}
		}

		c.close();
		close();
		return state;
	}

	/**
	 * Needs sqliteDatabase already open. Returns the new row id, or -1 when the name is already
	 * present; SQLite table names ignore case, so LANGUAGES and languages are the same table.
	 */
	public long addLanguage(String language) {
		ContentValues cValues = new ContentValues();
		String[] selectionArgs = { language };
		long newRowId = -1;
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM LANGUAGES WHERE NAME =?;", selectionArgs);
		Log.d(DATABASE_TAG, "Cursor size: " + cursor.getCount());
		if (cursor.getCount() == 0) {
			cValues.put("name", language);
			newRowId = sqliteDatabase.insert("languages", null, cValues);
		} else {
			Log.d(DATABASE_TAG, "Already in DB: " + language);
		}

		cursor.close();

		return newRowId;
	}
	
	/**
	 * Needs an open handle. Keys are each _id as a decimal string, so _id 3 gives key "3", and a
	 * repeated _id keeps its last row; with no rows the map comes back empty.
	 */
	public HashMap<String, Month> getMonths(){
		HashMap<String, Month> months_list = new HashMap<String, Month>();
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM MONTHS;", null);
		Log.d(DATABASE_TAG, "Cursor size: " + cursor.getCount());
		if(cursor!=null && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				Month m = new Month();
				m.setMonthId(cursor.getInt(cursor.getColumnIndex("_id")));
				m.setMonthDays(cursor.getInt(cursor.getColumnIndex("days_number")));
				m.setMonthName(cursor.getString(cursor.getColumnIndex("name")));
				months_list.put(""+cursor.getInt(cursor.getColumnIndex("_id")), m);
				// move to the next row in cursor
				cursor.moveToNext();
			}
			// close cursor
			cursor.close();
		}
		return months_list;
	}

	/**
	 * Needs an open handle; only id, category and name are set, while getConstVenues also sets day
	 * and month.
	 */
	public ArrayList<Venue> getOtherVenues(){
		ArrayList<Venue> otherVenues = new ArrayList<Venue>();
		
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM OTHER_VENUES;", null);
		Log.d(DATABASE_TAG, "Cursor size: " + cursor.getCount());
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			Venue venue = new Venue();
			venue.setVenueId(cursor.getInt(cursor.getColumnIndex("_id")));
			venue.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
			venue.setVenueName(cursor.getString(cursor.getColumnIndex("name")));
			otherVenues.add(venue);
			// move to the next row in cursor
			cursor.moveToNext();
		}
		// close cursor
		cursor.close();
		return otherVenues;
	}
	
	/**
	 * Returns VALUE from the first row for that month and day; a date with no row makes the read
	 * from the empty cursor throw.
	 */
	public String getNameday(int month_id, int day){
		openDataBase();
		
		Cursor c = sqliteDatabase.rawQuery("SELECT VALUE FROM NAME_DAYS WHERE MONTH_ID="+month_id+" AND DAY="+day+";", null);
		Log.d(DATABASE_TAG, "cusor size"+c.getCount());
		c.moveToFirst();
		String nameday = c.getString(c.getColumnIndex("value"));
		
		c.close();
		close();
		return nameday;
	}
	
	/**
	 * The placeholder Category(0, "") is overwritten from the first row; an id with no row makes
	 * those reads throw.
	 */
	public Category getCategory(int id){
		Category cat = new Category(0, "");
		openDataBase();
		
		Cursor c = sqliteDatabase.rawQuery("SELECT * FROM CATEGORIES WHERE _ID="+id, null);
		
		c.moveToFirst();
		
		cat.setId(c.getInt(c.getColumnIndex("_id")));
		cat.setName(c.getString(c.getColumnIndex("name")));
		
		c.close();
		close();
		return cat;
	}
	
	/**
	 * Needs an open handle. Builds the constant venues in month and day order and slots the
	 * current year's variable venue in after the first month-2 row.
	 */
	public ArrayList<Venue> getVenues(){
		ArrayList<Venue> venues = new ArrayList<Venue>();
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM CONST_VENUES ORDER BY MONTH_ID, DAY;", null);
		Log.d(DATABASE_TAG, "Cursor size: " + cursor.getCount());
		cursor.moveToFirst();
		
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		
		// Only the first VAR_VENUES row for the year is used, because cursor2 is moved to it once
		// and never advanced; if the year has no row while CONST_VENUES has rows, the reads at the
		// top of the loop throw.
		Cursor cursor2 = sqliteDatabase.rawQuery("SELECT * FROM VAR_VENUES WHERE YEAR="+year+";", null);
		cursor2.moveToFirst();
		
		Log.d(DATABASE_TAG, "rok: "+year+" cursor size: "+cursor2.getCount());
		// Set from ArrayList.add, which returns true, so the variable venue is added at most once
		// even when several month-2 rows follow.
		boolean varVenueAdded = false;
		
		for (int i = 0; i < cursor.getCount(); i++) {
			Venue venue = new Venue();
			Venue venue2 = new Venue();
			// These three values are read on each pass only for the log line.
			int day2 = cursor2.getInt(cursor2.getColumnIndex("day"));
			int month = cursor2.getInt(cursor2.getColumnIndex("month_id"));
			
			String name = cursor2.getString(cursor2.getColumnIndex("name"));
			
			Log.d(DATABASE_TAG,"month: "+month+"day: "+day2+"name: "+name);

			// The first month-2 row, when the variable venue falls in month 3 or 4, is added here with
			// the variable venue right after it. For example, three month-2 rows with a month-4
			// variable venue yield four entries.
			if(cursor.getInt(cursor.getColumnIndex("month_id")) == 2 && !varVenueAdded){
				if(cursor2.getInt(cursor2.getColumnIndex("month_id")) == 4){
					venue.setVenueId(cursor.getInt(cursor.getColumnIndex("_id")));
					venue.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
					venue.setVenueDay(cursor.getInt(cursor.getColumnIndex("day")));
					venue.setVenueMonthID(cursor.getInt(cursor.getColumnIndex("month_id")));
					venue.setVenueName(cursor.getString(cursor.getColumnIndex("name")));
					
					venues.add(venue);
					
					venue2.setVenueId(cursor2.getInt(cursor2.getColumnIndex("_id")));
					venue2.setCategoryId(cursor2.getInt(cursor2.getColumnIndex("category_id")));
					venue2.setVenueDay(cursor2.getInt(cursor2.getColumnIndex("day")));
					venue2.setVenueYear(cursor2.getInt(cursor2.getColumnIndex("year")));
					venue2.setVenueMonthID(cursor2.getInt(cursor2.getColumnIndex("month_id")));
					venue2.setVenueName(cursor2.getString(cursor2.getColumnIndex("name")));
					
					varVenueAdded = venues.add(venue2);
				}
				
				// A variable venue in a month other than 3 or 4, or a table with no month-2 row,
				// never enters the list.
				if(cursor2.getInt(cursor2.getColumnIndex("month_id")) == 3){
					venue.setVenueId(cursor.getInt(cursor.getColumnIndex("_id")));
					venue.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
					venue.setVenueDay(cursor.getInt(cursor.getColumnIndex("day")));
					venue.setVenueMonthID(cursor.getInt(cursor.getColumnIndex("month_id")));
					venue.setVenueName(cursor.getString(cursor.getColumnIndex("name")));
					
					venues.add(venue);
					
					venue2.setVenueId(cursor2.getInt(cursor2.getColumnIndex("_id")));
					venue2.setCategoryId(cursor2.getInt(cursor2.getColumnIndex("category_id")));
					venue2.setVenueDay(cursor2.getInt(cursor2.getColumnIndex("day")));
					venue2.setVenueYear(cursor2.getInt(cursor2.getColumnIndex("year")));
					venue2.setVenueMonthID(cursor2.getInt(cursor2.getColumnIndex("month_id")));
					venue2.setVenueName(cursor2.getString(cursor2.getColumnIndex("name")));
					
					varVenueAdded = venues.add(venue2);
				}
			}
			
			// Every row not added above is added as is.
			if (!venues.contains(venue)) {
				venue.setVenueId(cursor.getInt(cursor.getColumnIndex("_id")));
				venue.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
				venue.setVenueDay(cursor.getInt(cursor.getColumnIndex("day")));
				venue.setVenueMonthID(cursor.getInt(cursor.getColumnIndex("month_id")));
				venue.setVenueName(cursor.getString(cursor.getColumnIndex("name")));

				venues.add(venue);
			}
			
			// move to the next row in cursor
			cursor.moveToNext();
		}
		
		// close cursors
		cursor.close();
		cursor2.close();
		return venues;
	}
	
	/**
	 * Needs an open handle; rows come in MONTH_ID then DAY order, with day and month set on each
	 * venue.
	 */
	public ArrayList<Venue> getConstVenues(){
		ArrayList<Venue> const_venues = new ArrayList<Venue>();
		
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM CONST_VENUES ORDER BY MONTH_ID, DAY;", null);
		Log.d(DATABASE_TAG, "Cursor size: " + cursor.getCount());
		cursor.moveToFirst();
		
		for (int i = 0; i < cursor.getCount(); i++) {
			Venue venue = new Venue();
			venue.setVenueId(cursor.getInt(cursor.getColumnIndex("_id")));
			venue.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
			venue.setVenueDay(cursor.getInt(cursor.getColumnIndex("day")));
			venue.setVenueMonthID(cursor.getInt(cursor.getColumnIndex("month_id")));
			venue.setVenueName(cursor.getString(cursor.getColumnIndex("name")));
			
			// move to the next row in cursor
			cursor.moveToNext();
			const_venues.add(venue);
		}
		// close cursor
		cursor.close();
		
		return const_venues;
	}
	
	/**
	 * Needs an open handle. Runs one PARTS query per flagged DATA row and keeps only that query's
	 * first row, so an item with several parts yields one Part, and an item with no parts makes
	 * the read throw.
	 */
	public ArrayList<Part> getFavourities() {
		ArrayList<Part> fav_parts = new ArrayList<Part>();
		
		Cursor cursor = sqliteDatabase.rawQuery("SELECT _ID FROM DATA WHERE IS_FAVOURITE=1;", null);
		Log.d(DATABASE_TAG, "Cursor size: " + cursor.getCount());
		if(cursor!=null && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				Part part = new Part();
				
				Cursor cursor2 = sqliteDatabase.rawQuery("SELECT * FROM PARTS WHERE DATA_ID="+
				cursor.getInt(cursor.getColumnIndex("_id"))+";", null);
				cursor2.moveToFirst();

				part.setId(cursor2.getInt(cursor2.getColumnIndex("_id")));
				part.setCategoryId(cursor2.getInt(cursor2.getColumnIndex("category_id")));
				part.setData_id(cursor2.getInt(cursor2.getColumnIndex("data_id")));
				part.setGraphicId(cursor2.getInt(cursor2.getColumnIndex("graphic_id")));
				part.setLanguageId(cursor2.getInt(cursor2.getColumnIndex("language_id")));
				part.setPositionNumber(cursor2.getInt(cursor2.getColumnIndex("position_number")));
				part.setValue(cursor2.getString(cursor2.getColumnIndex("value")));
				
				cursor2.close();
				// move to the next row in cursor
				cursor.moveToNext();

				fav_parts.add(part);
			}
		}
		// close cursor
		cursor.close();
		return fav_parts;
	}
	
	/**
	 * Needs an open handle. Apostrophes are removed before matching, so "it's" searches for %its%,
	 * and both branches then run the same bound LIKE query. Any % or _ in the text still acts as a
	 * wildcard, an empty string matches every non-null VALUE, and SQLite's LIKE ignores case only
	 * for ASCII letters.
	 */
	public ArrayList<Part> findItems(String item){
		ArrayList<Part> arrPart = new ArrayList<Part>();
		Cursor cursor;
		
		if(item.contains("'")){
			item = item.replace("'", "");
			cursor = sqliteDatabase.rawQuery("SELECT * FROM PARTS WHERE VALUE LIKE ?;", new String[] { "%" + item + "%" });
		}
		else{
			cursor = sqliteDatabase.rawQuery("SELECT * FROM PARTS WHERE VALUE LIKE ?;", new String[] { "%" + item + "%" });
		}
		
		Log.d(DATABASE_TAG, "Cursor size: " + cursor.getCount());
		
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			Part part = new Part();

			part.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			part.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
			part.setData_id(cursor.getInt(cursor.getColumnIndex("data_id")));
			part.setGraphicId(cursor.getInt(cursor.getColumnIndex("graphic_id")));
			part.setLanguageId(cursor.getInt(cursor.getColumnIndex("language_id")));
			part.setPositionNumber(cursor.getInt(cursor.getColumnIndex("position_number")));
			part.setValue(cursor.getString(cursor.getColumnIndex("value")));
			
			// move to the next row in cursor
			cursor.moveToNext();
			
			arrPart.add(part);
		}
		
		cursor.close();

		return arrPart;
	}
	
	/**
	 * The language argument is not used; the cursor covers every row, and the caller must close
	 * it.
	 */
	public Cursor getLanguages(String language) {
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM LANGUAGES;", null);
		
		return cursor;
	}

	/**
	 * Counts PARTS rows for one language and data item; needs an open handle.
	 */
	public int getPartsNumber(int language_id, int data_id) {
		
		Cursor cursor = sqliteDatabase.rawQuery("SELECT VALUE FROM PARTS WHERE language_id=" + language_id
				+ " AND data_id=" + data_id + ";", null);
		int number = cursor.getCount();
		cursor.close();
		return number;
	}

	/**
	 * Counts every PARTS row of one language; the logged time covers only the rawQuery call.
	 */
	public int getPartsSize(int language_id) {
		long start = System.currentTimeMillis();
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM PARTS WHERE language_id=" + language_id + ";", null);
		long stop = System.currentTimeMillis();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL FROM PARTS QUERY TIME: " + (stop - start));
		int size = cursor.getCount();
		cursor.close();
		return size;
	}

	/**
	 * Opens and closes the handle itself; an unknown id updates no row and raises no error.
	 */
	public void setIsRead(int id) {
		openDataBase();
		
		sqliteDatabase.execSQL("UPDATE DATA SET IS_READ=1 WHERE _ID="+id+";");
		
		close();
	}
	
	public ArrayList<Part> getRandomItem(){
		ArrayList<Part> random_item = new ArrayList<Part>();
		
		Random r = new Random();
		// nextInt(3012) gives a DATA_ID from 0 to 3011 inclusive.
		int randomId = r.nextInt(3012);
		
		Log.d(DATABASE_TAG, "random item: "+randomId);
		
		// The handle is opened here and left open. Only the first PARTS row of the chosen id is
		// returned, so the list holds one Part when a row exists, and the read throws when none
		// does.
		openDataBase();
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM PARTS WHERE DATA_ID=" + randomId + ";", null);
		cursor.moveToFirst();
		
		Part p = new Part();
		
		p.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		p.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
		p.setData_id(cursor.getInt(cursor.getColumnIndex("data_id")));
		p.setGraphicId(cursor.getInt(cursor.getColumnIndex("graphic_id")));
		p.setLanguageId(cursor.getInt(cursor.getColumnIndex("language_id")));
		p.setPositionNumber(cursor.getInt(cursor.getColumnIndex("position_number")));
		p.setValue(cursor.getString(cursor.getColumnIndex("value")));
		
		random_item.add(p);

		cursor.close();
		
		return random_item;
	}

	
	/**
	 * Toggles the flag instead of only setting it and returns the new state: 1 becomes 0 and
	 * returns false, anything else becomes 1 and returns true. An unknown id returns false and
	 * skips the close() call, so the handle stays open.
	 */
	public boolean addToFavourities(int id) {
		openDataBase();
		
		Cursor c = sqliteDatabase.rawQuery("SELECT IS_FAVOURITE FROM DATA WHERE _ID="+id+";", null);
		
		boolean state = false;
		
		if(c!=null && c.moveToFirst()){
			if(c.getInt(c.getColumnIndex("is_favourite")) == 1){
				sqliteDatabase.execSQL("UPDATE DATA SET IS_FAVOURITE=0 WHERE _ID="+id+";");
				state = false;
			}else{
				sqliteDatabase.execSQL("UPDATE DATA SET IS_FAVOURITE=1 WHERE _ID="+id+";");
				state = true;
			}
			
			c.close();
			
			close();
		}
		
		return state;
	}
	
	/**
	 * Needs an open handle. Runs one DATA query per part and keeps only parts whose data row has
	 * is_read=0, so n parts cost n+1 queries, and a part whose data row is missing is dropped. The
	 * logged time covers only the first query.
	 */
	public ArrayList<Part> getUnReadCategoryParts(int language_id, int category_id){
		long start = System.currentTimeMillis();
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM PARTS WHERE language_id=" + language_id
				+ " AND category_id=" + category_id + ";", null);

		long stop = System.currentTimeMillis();
		cursor.moveToFirst();

		ArrayList<Part> parts_array = new ArrayList<Part>();

		for (int j = 0; j < cursor.getCount(); j++) {
			// data table
			Cursor cursor2 = sqliteDatabase.rawQuery("SELECT * FROM DATA WHERE _id="
					+ cursor.getInt(cursor.getColumnIndex("data_id")) + " AND is_read=0;", null);
			
			if(cursor2.getCount()>0){
				Part p = new Part();
	
				p.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				p.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
				p.setData_id(cursor.getInt(cursor.getColumnIndex("data_id")));
				p.setGraphicId(cursor.getInt(cursor.getColumnIndex("graphic_id")));
				p.setLanguageId(cursor.getInt(cursor.getColumnIndex("language_id")));
				p.setPositionNumber(cursor.getInt(cursor.getColumnIndex("position_number")));
				p.setValue(cursor.getString(cursor.getColumnIndex("value")));
	
				parts_array.add(p);
			}
			
			cursor2.close();
			// move to the next row in cursor
			cursor.moveToNext();
		}
		cursor.close();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL FROM PARTS QUERY TIME: " + (stop - start));
		return parts_array;
	}
	
	/**
	 * Same walk with is_read=1; this method and getUnReadCategoryParts together return every part
	 * whose data row has is_read 0 or 1, while getCategoryParts returns the parts without that
	 * filter.
	 */
	public ArrayList<Part> getReadCategoryParts(int language_id, int category_id) {
		long start = System.currentTimeMillis();
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM PARTS WHERE language_id=" + language_id
				+ " AND category_id=" + category_id + ";", null);

		long stop = System.currentTimeMillis();
		cursor.moveToFirst();

		ArrayList<Part> parts_array = new ArrayList<Part>();

		for (int j = 0; j < cursor.getCount(); j++) {
			// data table
			Cursor cursor2 = sqliteDatabase.rawQuery("SELECT * FROM DATA WHERE _id="
					+ cursor.getInt(cursor.getColumnIndex("data_id")) + " AND is_read=1;", null);
			
			if(cursor2.getCount()>0){
				Part p = new Part();

				p.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				p.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
				p.setData_id(cursor.getInt(cursor.getColumnIndex("data_id")));
				p.setGraphicId(cursor.getInt(cursor.getColumnIndex("graphic_id")));
				p.setLanguageId(cursor.getInt(cursor.getColumnIndex("language_id")));
				p.setPositionNumber(cursor.getInt(cursor.getColumnIndex("position_number")));
				p.setValue(cursor.getString(cursor.getColumnIndex("value")));

				parts_array.add(p);
			}
			
			cursor2.close();
			// move to the next row in cursor
			cursor.moveToNext();
		}
		cursor.close();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL FROM PARTS QUERY TIME: " + (stop - start));
		return parts_array;
	}

	public ArrayList<Part> getCategoryParts(int language_id, int category_id) {
		long start = System.currentTimeMillis();
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM PARTS WHERE language_id=" + language_id
				+ " AND category_id=" + category_id + ";", null);

		long stop = System.currentTimeMillis();
		cursor.moveToFirst();

		ArrayList<Part> parts_array = new ArrayList<Part>();

		for (int j = 0; j < cursor.getCount(); j++) {
			Part p = new Part();

			p.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			p.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
			p.setData_id(cursor.getInt(cursor.getColumnIndex("data_id")));
			p.setGraphicId(cursor.getInt(cursor.getColumnIndex("graphic_id")));
			p.setLanguageId(cursor.getInt(cursor.getColumnIndex("language_id")));
			p.setPositionNumber(cursor.getInt(cursor.getColumnIndex("position_number")));
			p.setValue(cursor.getString(cursor.getColumnIndex("value")));

			// move to the next row in cursor
			cursor.moveToNext();

			parts_array.add(p);
		}
		cursor.close();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL FROM PARTS QUERY TIME: " + (stop - start));
		return parts_array;
	}

	public ArrayList<Part> getDataParts(int language_id, int data_id) {
		long start = System.currentTimeMillis();
		Cursor cursor = sqliteDatabase.rawQuery("SELECT * FROM PARTS WHERE language_id=" + language_id
				+ " AND data_id=" + data_id + ";", null);

		// A new cursor sits before its first row, so without this move the first getInt would
		// throw.
		cursor.moveToFirst();// very important!!!!

		long stop = System.currentTimeMillis();

		ArrayList<Part> parts_array = new ArrayList<Part>();

		for (int j = 0; j < cursor.getCount(); j++) {
			Part p = new Part();

			p.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			p.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
			p.setData_id(cursor.getInt(cursor.getColumnIndex("data_id")));
			p.setGraphicId(cursor.getInt(cursor.getColumnIndex("graphic_id")));
			p.setLanguageId(cursor.getInt(cursor.getColumnIndex("language_id")));
			p.setPositionNumber(cursor.getInt(cursor.getColumnIndex("position_number")));
			p.setValue(cursor.getString(cursor.getColumnIndex("value")));

			// move to the next row in cursor
			cursor.moveToNext();
			parts_array.add(p);
		}
		cursor.close();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL QUERY TIME: " + (stop - start));
		return parts_array;
	}

	/**
	 * Returns an open cursor positioned before its first row, which the caller must move and
	 * close; getDataFeatures, getCategories, getAbstracts, getData, getDataIds and getTitles hand
	 * back their cursors the same way.
	 */
	public Cursor getFeature(int id) {
		long start = System.currentTimeMillis();
		Cursor feature_item = sqliteDatabase.rawQuery("SELECT * FROM FEATURES WHERE _id=" + id + ";", null);
		long stop = System.currentTimeMillis();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL QUERY TIME: " + (stop - start));
		return feature_item;
	}

	public Cursor getDataFeatures(int data_id) {
		// from data features table find features id's connected with data id
		// number
		long start = System.currentTimeMillis();
		Cursor db_data_features_cursor = sqliteDatabase.rawQuery("SELECT FEATURE_ID FROM DATA_FEATURES WHERE data_id="
				+ data_id + ";", null);
		long stop = System.currentTimeMillis();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL QUERY TIME: " + (stop - start));

		return db_data_features_cursor;
	}

	public Cursor getCategories() {
		long start = System.currentTimeMillis();
		Cursor categories_cursor = sqliteDatabase.rawQuery("SELECT * FROM CATEGORIES;", null);
		long stop = System.currentTimeMillis();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL QUERY TIME: " + (stop - start));

		return categories_cursor;
	}

	public Cursor getAbstracts(int language_id, int category_id) {
		long start = System.currentTimeMillis();
		Cursor abstracts_cursor = sqliteDatabase.rawQuery("SELECT * FROM ABSTRACTS WHERE language_id=" + language_id
				+ " AND category_id=" + category_id + ";", null);
		long stop = System.currentTimeMillis();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL FROM ABSTRACTS QUERY TIME: " + (stop - start));

		return abstracts_cursor;
	}

	/**
	 * Counts DATA rows by fetching all of them; needs an open handle.
	 */
	public int getDataSize() {
		long start = System.currentTimeMillis();

		Cursor ac = sqliteDatabase.rawQuery("SELECT * FROM DATA;", null);
		long stop = System.currentTimeMillis();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL FROM DATA QUERY TIME: " + (stop - start));

		int size = ac.getCount();
		ac.close();
		return size;
	}

	public Cursor getData() {
		long start = System.currentTimeMillis();

		Cursor ac = sqliteDatabase.rawQuery("SELECT * FROM DATA;", null);
		long stop = System.currentTimeMillis();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL FROM DATA QUERY TIME: " + (stop - start));

		return ac;

	}
	
	public Cursor getDataIds(int category_id) {

		long start = System.currentTimeMillis();

		// The cursor holds every column of the category's DATA rows.
		Cursor data_cursor = sqliteDatabase.rawQuery("SELECT * FROM DATA WHERE category_id=" + category_id + ";", null);
		long stop = System.currentTimeMillis();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL QUERY TIME: " + (stop - start));

		return data_cursor;
	}

	public Cursor getTitles(int language_id, int category_id) {
		long start = System.currentTimeMillis();
		Cursor titles_cursor = sqliteDatabase.rawQuery("SELECT * FROM TITLES WHERE language_id=" + language_id
				+ " AND category_id=" + category_id + ";", null);
		long stop = System.currentTimeMillis();
		Log.d(DATABASE_TAG, "DATABASE SELECT ALL FROM TITLES QUERY TIME: " + (stop - start));

		return titles_cursor;
	}

	/**
	 * Returns the _id of the first row with that name; a name not in the table makes the read
	 * throw.
	 */
	public int getLanguageId(String language_name) {
		int language_id;

		Cursor languages = sqliteDatabase.rawQuery("SELECT * FROM LANGUAGES WHERE name=?;",
				new String[] { language_name });

		languages.moveToFirst();
		language_id = languages.getInt(languages.getColumnIndex("_id"));
		languages.close();

		return language_id;
	}

	public void deleteLanguage(String language_name) {
		// The name is bound as an argument, and every row with that name is removed; needs an open
		// handle.
		sqliteDatabase.execSQL("DELETE FROM LANGUAGES WHERE NAME =?;", new Object[] { language_name });
	}

	/**
	 * Runs when the helper's stored version is below DATABASE_VERSION. Deletes the file at
	 * DB_PATH, then copies the plain asset to DB_PATH + DB_NAME. An IOException from the copy is
	 * dropped, so the upgrade ends without error either way.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		context.deleteDatabase(DB_NAME);
		try {
			copyDatabaseFromAssets();
		} catch (IOException e) {

		}
	}

	/**
	 * Creates no tables, so a newly created helper database stays empty.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

}
