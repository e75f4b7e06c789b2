/*
 * Opens a separate, unencrypted SQLite database through the platform helper, not SQLCipher. On
 * first use it creates a single table, ZRUTA, whose integer, boolean and text columns store route
 * records.
 */
package com.syrirex.busntourmataro.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SavedRoutesHelper extends SQLiteOpenHelper {

	public SavedRoutesHelper(Context context) {
		super(context, "MisRutas", null, 1); //$NON-NLS-1$
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Init
		db.execSQL("CREATE TABLE ZRUTA(Z_PK INTEGER PRIMARY KEY,ZBLOQUE INTEGER,ZDESTINOPDI BOOLEAN,ZOBSOLETE BOOLEAN,ZDESTINO INTEGER,ZDIA INTEGER,ZDIRECCION VARCHAR,ZHORARIODESTINO VARCHAR,ZHORARIOORIGEN VARCHAR,ZLINEA INTEGER,ZORIGEN INTEGER,ZPDI INTEGER,ZLINEASTRING VARCHAR,ZPDISTRING VARCHAR,ZORIGENSTRING VARCHAR,ZDESTINOSTRING VARCHAR,ZDIASTRING VARCHAR)"); //$NON-NLS-1$

	}

	/**
	 * Runs only when the version passed to the constructor rises above the stored one. Dropping
	 * and recreating ZRUTA loses every stored row.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Delete Routes Table
		db.execSQL("DROP TABLE IF EXISTS " + "ZRUTA"); //$NON-NLS-1$ //$NON-NLS-2$

		// Create A New Table
		onCreate(db);

	}

}
