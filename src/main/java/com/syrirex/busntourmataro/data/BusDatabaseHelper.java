/*
 * Reads bus timetables from an SQLCipher-encrypted SQLite file and turns the rows into lists of
 * Line, Stop, Day, Connection, RouteStop and LatLng objects. Each query method opens the database
 * with the same key and stores the handle in the shared database field. It then builds SQL that
 * joins the via table to lines, stops, buses or route points, and walks the cursor into a new
 * list. The trip searches (getNextStops, getConnections, getConnectionsForAllLines) run two passes
 * of via status pairs to find the vias through the origin stop before they look at later stops or
 * bus times. replaceDatabase swaps in a new file, and close releases the last handle.
 */
package com.syrirex.busntourmataro.data;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.syrirex.busntourmataro.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class BusDatabaseHelper extends SQLiteOpenHelper {

	private static String logTag = "DataBaseHelper";
	/**
	 * Shared by all instances and set by each constructor. databaseExists and replaceDatabase read
	 * it, so they only point at the app's databases directory after a helper has been built.
	 */
	private static String databasePath = "";
	/**
	 * Holds the handle opened by the most recent query method. Each call replaces it with a fresh
	 * getWritableDatabase result, and close() shuts whichever handle was stored last.
	 */
	public SQLiteDatabase database;
	private final Context context;

	/**
	 * Constructor Saves a reference to the passed-in context
	 */
	public BusDatabaseHelper(Context context) {
		// Schema version 1, with empty onCreate and onUpgrade: the helper builds no tables itself,
		// so the file's content comes from replaceDatabase.
		super(context, "AutobusesMataro.sqlite", null, 1);
		// From API 17 the data directory comes from ApplicationInfo; older releases use the fixed
		// /data/data/<package>/ path. Both paths end in databases/.
		if (Build.VERSION.SDK_INT >= 17) {
			databasePath = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			databasePath = "/data/data/" + context.getPackageName()
					+ "/databases/";
		}
		// SQLCipher's native libraries must be loaded before any keyed getWritableDatabase or
		// getReadableDatabase call, so this stays in the constructor, ahead of every query method.
		SQLiteDatabase.loadLibs(context);
		this.context = context;

	}

	/**
	 * Reports only whether the file is present at the path stored by the last constructor; nothing
	 * is opened and its content is not checked.
	 */
	public static boolean databaseExists() {
		File dbFile = new File(databasePath + "AutobusesMataro.sqlite");
		return dbFile.exists();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Returns the distinct lines that have at least one via row on the given day, sorted by name,
	 * or an empty list when none match.
	 */
	public final List getLines(int dayId) {
		List lineList = new ArrayList();
		String query = "SELECT DISTINCT L.__objectid, L.nombre FROM ecdVia AS V INNER JOIN ecdLinea AS L ON V.linea__objectid = L.__objectid " //$NON-NLS-1$
				+ " WHERE V.dia__objectid = " + dayId + " ORDER BY L.nombre"; //$NON-NLS-1$ //$NON-NLS-2$
		database = this.getWritableDatabase("YOUR_DATABASE_PASSWORD");
		Cursor cursor = database.rawQuery(query, null);
		// moveToFirst returns false on an empty result, so the do-while body never runs and the
		// list stays empty.
		if (cursor.moveToFirst()) {
			do {
				Line line = new Line();
				// The id column is read as text and parsed, so a non-numeric value throws
				// NumberFormatException and ends the call.
				line.id = Integer.parseInt(cursor.getString(0));
				line.name = cursor.getString(1);
				lineList.add(line);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return lineList;
	}

	/**
	 * Follows the same pattern as getLines, but lists the distinct stops that one line serves on
	 * the given day, sorted by stop name.
	 */
	public final List getStopsForLine(int dayId, int lineId) {
		List stopList = new ArrayList();
		String query = "SELECT DISTINCT P.__objectid, P.nombre FROM ecdVia AS V INNER JOIN ecdParada AS P ON V.parada__objectid = P.__objectid " //$NON-NLS-1$
				+ " WHERE V.dia__objectid = " + dayId //$NON-NLS-1$
				+ " AND V.linea__objectid = " + lineId + " ORDER BY P.nombre"; //$NON-NLS-1$ //$NON-NLS-2$
		database = this.getWritableDatabase("YOUR_DATABASE_PASSWORD");
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				Stop stop = new Stop();
				stop.id = Integer.parseInt(cursor.getString(0));
				stop.name = cursor.getString(1);
				stopList.add(stop);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return stopList;
	}

	/**
	 * Collects every stop reachable after stopId on the line for that day, with no duplicates. It
	 * first finds the via rows at the origin stop, then all vias of the line at other stops whose
	 * order is higher than the origin's.
	 */
	public final List getNextStops(int dayId, int lineId, int stopId) {
		List stopList = new ArrayList();
		// Status values for two passes. The first pass uses origin statuses 1 or 3 and destination
		// statuses 4 or 3. After the increments, the second uses 5 or 6 and 9 or 6. status2 then
		// reaches 9 and the loop stops.
		int status1 = 1;
		int status2 = 3;
		int status3 = 4;

		while (status2 <= 6) {
			List Via1Array = new ArrayList();
			List Via2Array = new ArrayList();

			// Finds the via rows that pass through the origin stop with this pass's origin
			// statuses; each row carries the order of that stop along the via.
			String query = "SELECT V.__objectid, V.orden FROM ecdVia AS V " //$NON-NLS-1$
					+ "WHERE V.dia__objectid = " + dayId //$NON-NLS-1$
					+ " AND V.linea__objectid = " + lineId //$NON-NLS-1$
					+ " AND (V.status = " + status1 + " OR V.status = " + status2 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ ") AND V.parada__objectid = " + stopId; //$NON-NLS-1$
			database = this.getWritableDatabase("YOUR_DATABASE_PASSWORD");
			Cursor cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					Via via = new Via();
					via.id = Integer.parseInt(cursor.getString(0));
					via.order = cursor.getString(1);
					Via1Array.add(via);
				} while (cursor.moveToNext());
			}

			cursor.close();

			// Each origin via is compared against the candidate stops. With no origin via, the
			// pass adds nothing.
			for (int i = 0; i < Via1Array.size(); i++) {
				Via via = (Via) Via1Array.get(i);

				// Loads every via of the line and day at any stop other than the origin, with a
				// destination status. The query does not depend on the current origin via, so it
				// returns the same rows on each iteration.
				String query2 = "SELECT V.__objectid, V.orden, P.__objectid, P.nombre FROM ecdVia AS V " //$NON-NLS-1$
						+ "INNER JOIN ecdParada AS P ON V.parada__objectid = P.__objectid " //$NON-NLS-1$
						+ " WHERE V.linea__objectid = " + lineId //$NON-NLS-1$
						+ " AND V.dia__objectid = " + dayId //$NON-NLS-1$
						+ " AND (V.status = " + status3 + " OR V.status = " //$NON-NLS-1$ //$NON-NLS-2$
						+ status2 + ") " + "AND V.parada__objectid <> " //$NON-NLS-1$ //$NON-NLS-2$
						+ stopId; //$NON-NLS-1$
				Cursor cursor2 = database.rawQuery(query2, null);
				if (cursor2.moveToFirst()) {
					do {
						Via objectFromDB = new Via();
						objectFromDB.id = Integer.parseInt(cursor2.getString(0));
						objectFromDB.order = cursor2.getString(1);
						objectFromDB.stopId = Integer.parseInt(cursor2
								.getString(2));
						objectFromDB.stopName = cursor2.getString(3);

						Via2Array.add(objectFromDB);
					} while (cursor2.moveToNext());
				}
				cursor2.close();

				// Via2Array is created once per pass, so rows added for earlier origin vias are
				// checked again here. The repeats add nothing because stopList rejects duplicates
				// below.
				for (int j = 0; j < Via2Array.size(); j++) {
					Via via2 = (Via) Via2Array.get(j);

					// Orders are stored as text and compared after parsing, so '10' ranks after
					// '9', which a plain string comparison would not do.
					String ordenString2 = via2.order;

					// Only stops that come after the origin stop
					if (Integer.parseInt(ordenString2) > Integer
							.parseInt(via.order)) {
						Stop stop = new Stop();
						stop.id = via2.stopId;
						stop.name = via2.stopName;

						// contains relies on Stop.equals, which compares ids only, so a stop
						// reached through several vias or passes appears once, in first-found
						// order.
						if (!stopList.contains(stop))
							stopList.add(stop);
					}
				}
			}
			// Moves to the second status pair; see the trace at the top of the loop.
			status2 += 3;
			status3 += 5;
			status1 += 4;
		}

		return stopList;
	}

	/**
	 * Lists bus trips on one line and day from stop Inicio to stop Final. Departure times at the
	 * origin are paired with arrival times at the destination, and within each pass the results
	 * come in departure order.
	 */
	public final List getConnections(int dayId, int lineId, int Inicio, int Final) {
		List DepartureArray = new ArrayList();
		int status1 = 1;
		int status2 = 3;
		int status3 = 4;

		while (status2 <= 6) {
			List Via1Array = new ArrayList();
			List Via2Array = new ArrayList();

			// Origin vias at Inicio with this pass's origin statuses.
			String query = "SELECT V.__objectid, V.orden FROM ecdVia AS V " //$NON-NLS-1$
					+ "WHERE V.dia__objectid = " + dayId //$NON-NLS-1$
					+ " AND V.linea__objectid = " + lineId //$NON-NLS-1$
					+ " AND (V.status = " + status1 + " OR V.status = " + status2 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ ") AND V.parada__objectid = " + Inicio; //$NON-NLS-1$
			database = this.getWritableDatabase("YOUR_DATABASE_PASSWORD");
			Cursor cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst()) {
				do {
					Via via = new Via();
					via.id = Integer.parseInt(cursor.getString(0));
					via.order = cursor.getString(1);
					Via1Array.add(via);
				} while (cursor.moveToNext());
			}
			cursor.close();

			// Destination vias at Final with this pass's destination statuses. Both lists must be
			// non-empty before any bus times are read.
			String query2 = "SELECT V.__objectid, V.orden FROM ecdVia AS V " //$NON-NLS-1$
					+ "WHERE V.dia__objectid = " + dayId //$NON-NLS-1$
					+ " AND V.linea__objectid = " + lineId //$NON-NLS-1$
					+ " AND (V.status = " + status3 + " OR V.status = " + status2 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ ") AND V.parada__objectid = " + Final; //$NON-NLS-1$
			Cursor cursor2 = database.rawQuery(query2, null);
			if (cursor2.moveToFirst()) {
				do {
					Via via = new Via();
					via.id = Integer.parseInt(cursor2.getString(0));
					via.order = cursor2.getString(1);
					Via2Array.add(via);
				} while (cursor2.moveToNext());
			}
			cursor2.close();

			if ((Via1Array.size() != 0) && (Via2Array.size() != 0)) {
				int ordenInicio = 0;
				int ordenFinal = 0;

				if (Via1Array.size() > 1) {
					System.out
							.println("Pues habr\u00e1 que traducirlo todo joder");
					List idsVias = new ArrayList();
					int indexVia = 0;
					for (indexVia = 0; indexVia < Via1Array.size(); indexVia++) {
						Via via = (Via) Via1Array.get(indexVia);

						int i = Integer.parseInt(via.order);
						idsVias.add(i);

					}
					for (indexVia = 0; indexVia < Via2Array.size(); indexVia++) {
						Via via = (Via) Via2Array.get(indexVia);
						int i = Integer.parseInt(via.order);
						idsVias.add(i);
					}

				} else {
					Via VFinal = (Via) Via1Array.get(0);
					ordenInicio = Integer.parseInt(VFinal.order);
				}

				if (Via1Array.size() > 1) // Pues si tiene algo es que tiene
											// al
											// menos 2 items
				{
					System.out.println("Otro que hay que acabar...");
				} else {
					Via viaFinal = (Via) Via2Array.get(0);
					ordenFinal = Integer.parseInt(viaFinal.order);
				}

				// Continues only when the destination lies later on the via than the origin.
				// Orders 3 and 7 go on to the timetable, while 7 and 3, or 5 and 5, end the pass
				// with nothing added.
				if (ordenInicio >= ordenFinal) // Esta al reves
					System.out
							.println("El origen %@ es m\u00e1s grande que el destino %@!! Todavia no se puede viajar por el tiempo Linea %@..."); //$NON-NLS-1$
				else {

					// The first via in each list supplies the via ids that select the bus rows for
					// the origin and destination stops.
					Via VInicio = (Via) Via1Array.get(0);
					Via VFin = (Via) Via2Array.get(0);

					int idInicioVia = VInicio.id;
					int idFinalVia = VFin.id;

					// Search Buses table for matches

					String query3 = "SELECT A.__objectid, A.horario, V.status FROM ecdAutobus AS A INNER JOIN ecdVia AS V ON V.__objectid = A.via__objectid" //$NON-NLS-1$
							+ " WHERE A.dia__objectid = " + dayId //$NON-NLS-1$
							+ " AND A.linea__objectid = " + lineId //$NON-NLS-1$
							+ " AND A.parada__objectid = " + Inicio //$NON-NLS-1$
							+ " AND A.via__objectid = " + idInicioVia //$NON-NLS-1$
							+ " ORDER BY A.horario"; //$NON-NLS-1$
					// Both bus queries sort by horario, which the pairing below depends on.
					Cursor cursor3 = database.rawQuery(query3, null);

					String query4 = "SELECT A.__objectid, A.horario, V.status FROM ecdAutobus AS A INNER JOIN ecdVia AS V ON V.__objectid = A.via__objectid" //$NON-NLS-1$
							+ " WHERE A.dia__objectid = " + dayId //$NON-NLS-1$
							+ " AND A.linea__objectid = " + lineId //$NON-NLS-1$
							+ " AND A.parada__objectid = " + Final //$NON-NLS-1$
							+ " AND A.via__objectid = " + idFinalVia //$NON-NLS-1$
							+ " ORDER BY A.horario"; //$NON-NLS-1$
					Cursor cursor4 = database.rawQuery(query4, null);

					// Rows are paired by position: first departure with first arrival, and so on.
					// The loop ends as soon as either cursor runs out, so extra rows on the longer
					// side are dropped. Example: departures 08:10, 09:10, 10:10 and arrivals
					// 08:35, 09:35 give two connections.
					if (cursor3.moveToFirst() && cursor4.moveToFirst()) {
						do {
							Connection connection = new Connection();

							connection.departureTime = cursor3.getString(1);
							connection.departureStatus = cursor3.getInt(2);

							connection.arrivalTime = cursor4.getString(1);
							connection.arrivalStatus = cursor4.getInt(2);

							SimpleDateFormat df = new SimpleDateFormat("HH:mm"); //$NON-NLS-1$
							Date d1 = null;
							Date d2 = null;

							// If either time is not HH:mm, travelMinutes stays null and the
							// connection is still added.
							try {
								d1 = df.parse(cursor3.getString(1));
								d2 = df.parse(cursor4.getString(1));

								// Both times are parsed on the same epoch day, so the difference
								// is plain minutes: 08:10 to 08:35 gives 25 and 08:10 to 09:25
								// gives 75.
								long diff = d2.getTime() - d1.getTime();

								long diffMinutes = diff / (60 * 1000);
								connection.travelMinutes = String
										.valueOf(diffMinutes);

							} catch (ParseException e) {
							}

							if (!DepartureArray.contains(connection))
								DepartureArray.add(connection);

						} while (cursor3.moveToNext() && cursor4.moveToNext());
					}
					cursor3.close();
					cursor4.close();

				}
			}
			status2 += 3;
			status3 += 5;
			status1 += 4;
		}

		return DepartureArray;
	}

	/**
	 * Replaces the current database with the file at filePath, then deletes that source file.
	 */
	public final void replaceDatabase(String filePath) {
		// Deleting, reopening and closing first leaves a fresh empty file at the target path, with
		// its databases directory in place. No handle is open on it when the bytes are
		// overwritten.
		this.context.deleteDatabase("AutobusesMataro.sqlite");
		this.getReadableDatabase("YOUR_DATABASE_PASSWORD");
		this.close();
		// Open the source database file as the input stream
		try {
			File DatabaseSource = new File(filePath);
			InputStream myInput = new BufferedInputStream(new FileInputStream(
					DatabaseSource), 16384);
			myInput.mark(16384);

			// Path to the just created empty db
			String outFileName = databasePath + "AutobusesMataro.sqlite"; //$NON-NLS-1$

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the input file to the output file
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of file, which ends the loop. Each chunk is written with its
			// real length, so the last partial buffer is copied exactly.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();

			myInput.close();

			// after database creation delete source db
			File DatabaseToDelete = new File(filePath);
			// The source is removed only after the copy has been flushed and closed.
			DatabaseToDelete.delete();

		} catch (IOException e) {

			// Any I/O failure is rethrown as an unchecked Error, so callers are not forced to
			// handle it. The source file is then left in place, because the delete above is not
			// reached.
			throw new Error("ErrorCopyingDataBase"); //$NON-NLS-1$
		}

		Log.e(logTag,
				"createDatabase database created"); //$NON-NLS-1$
	}

	/**
	 * Returns every row of the day table as Day objects, in the database's own row order.
	 */
	public final List getDays() {
		List daysList = new ArrayList();
		database = this.getWritableDatabase("YOUR_DATABASE_PASSWORD");
		// select days from DB
		String DbQuery = "SELECT  * FROM ecdDia"; //$NON-NLS-1$
		// SELECT * means id and name are taken by position, as the first and second columns, so
		// the table's column order must stay that way.
		Cursor cursor = database.rawQuery(DbQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Day day = new Day();
				day.id = Integer.parseInt(cursor.getString(0));
				day.name = cursor.getString(1);
				daysList.add(day);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return daysList;
	}

	/**
	 * Builds the route points of a line that are tied to a stop. Each one gets its coordinates,
	 * stop, via status and a text about the next bus today.
	 */
	public final List getRouteStops(int lineId) {
		List routeStopsList = new ArrayList();

		String query = "SELECT R.__objectid, R.calle, R.latitud, R.longitud, P.__objectid, P.nombre, V.status " //$NON-NLS-1$
				+ "FROM ecdRuta AS R INNER JOIN ecdParada AS P ON R.parada__objectid = P.__objectid INNER JOIN ecdVia AS V ON V.__objectid = R.via__objectid " //$NON-NLS-1$
				+ "WHERE R.linea__objectid = " + lineId + " AND R.parada__objectid IS NOT NULL"; //$NON-NLS-1$ //$NON-NLS-2$
		database = this.getWritableDatabase("YOUR_DATABASE_PASSWORD");
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				RouteStop routeStop = new RouteStop();
				routeStop.id = Integer.parseInt(cursor.getString(0));
				routeStop.streetId = Integer.parseInt(cursor.getString(1));
				routeStop.latitude = Double.parseDouble(cursor.getString(2));
				routeStop.setLongitude(Double.parseDouble(cursor.getString(3)));
				routeStop.stopId = Integer.parseInt(cursor.getString(4));
				routeStop.stopName = cursor.getString(5);
				routeStop.status = Integer.parseInt(cursor.getString(6));

				// Status 9 marks the end of the line: the row gets that text and no bus lookup is
				// made.
				if (Integer.parseInt(cursor.getString(6)) == 9) {
					routeStop.nextBusText = context
							.getString(R.string.EndoftheLine);
				} else {

					// Calculate first bus

					Integer weekDay = Calendar.getInstance().get(
							Calendar.DAY_OF_WEEK);

					// The current device time in HH:mm is both the lower bound for the bus search
					// and the start of the wait calculation.
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat dtFormat = new SimpleDateFormat(
							"HH:mm");//$NON-NLS-1$
					String currentTime = dtFormat.format(cal.getTime());

					// Today's timetable: day 2 on Saturdays, 3 on Sundays and 4 on weekdays. The
					// earliest bus comes first.
					String queryNextBus = "SELECT A.__objectid, A.horario FROM ecdAutobus AS A INNER JOIN ecdVia AS V ON V.__objectid = A.via__objectid WHERE A.linea__objectid = " //$NON-NLS-1$
							+ lineId //$NON-NLS-1$
							+ " AND A.parada__objectid = " //$NON-NLS-1$
							+ cursor.getString(4)
							+ " AND A.horario >= '" + currentTime //$NON-NLS-1$
							+ "' AND V.status = " //$NON-NLS-1$
							+ Integer.parseInt(cursor.getString(6))
							+ " AND A.dia__objectid = ? ORDER BY A.horario"; //$NON-NLS-1$
					String today = weekDay == Calendar.SATURDAY ? "2" : weekDay == Calendar.SUNDAY ? "3" : "4"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					// horario is compared with currentTime as text. Zero-padded HH:mm strings sort
					// in clock order, so at 08:50 a bus at 09:05 is found and one at 08:45 is not.
					Cursor cursorNextBus = database.rawQuery(queryNextBus, new String[] { today });
					// The first row is the earliest remaining bus. When none are left, the row
					// shows the no-more-buses text instead.
					if ((cursorNextBus != null) && (cursorNextBus.getCount() > 0)) {
						cursorNextBus.moveToFirst();
						String busHour = cursorNextBus.getString(1);
						SimpleDateFormat df = new SimpleDateFormat("HH:mm"); //$NON-NLS-1$
						Date d1 = null;
						Date d2 = null;

						try {
							d1 = df.parse(currentTime);
							d2 = df.parse(busHour);

							// Both times fall on the same parsed day, so the wait is plain
							// minutes. 08:50 to 09:05 gives 15, and the text becomes the next-bus
							// string followed by ' 15 min'.
							long diff = d2.getTime() - d1.getTime();

							long diffMinutes = diff / (60 * 1000);

							routeStop.nextBusText = context
									.getString(R.string.Nextbusin_)
									+ " " + diffMinutes + " min"; //$NON-NLS-1$ //$NON-NLS-2$
						} catch (ParseException ex) {

						}
					} else {
						routeStop.nextBusText = context
								.getString(R.string.NomoreBusesToday);
					}
					cursorNextBus.close();
				}

				routeStopsList.add(routeStop);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return routeStopsList;
	}

	/**
	 * Runs the getConnections search for every line that has vias on the given day and merges the
	 * results, tagging each connection with its line.
	 */
	public final List getConnectionsForAllLines(int dayId, int Inicio,
			int Final) {
		List DepartureArray = new ArrayList();
		// getLines also stores its handle in the shared field. Its lines come sorted by name,
		// which sets the order of the merged list.
		List linesForDay = this.getLines(dayId);

		for (int iL = 0; iL < linesForDay.size(); iL++) {
			Line line = (Line) linesForDay.get(iL);

			// The status pairs restart for each line, so every line gets both passes.
			int status1 = 1;
			int status2 = 3;
			int status3 = 4;

			while (status2 <= 6) {

				List Via1Array = new ArrayList();
				List Via2Array = new ArrayList();

				String query = "SELECT V.__objectid, V.orden FROM ecdVia AS V " //$NON-NLS-1$
						+ "WHERE V.dia__objectid = " + dayId //$NON-NLS-1$
						+ " AND V.linea__objectid = " + line.id //$NON-NLS-1$
						+ " AND (V.status = " + status1 + " OR V.status = " + status2 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ ") AND V.parada__objectid = " + Inicio; //$NON-NLS-1$
				database = this.getWritableDatabase("YOUR_DATABASE_PASSWORD");
				Cursor cursor = database.rawQuery(query, null);
				if (cursor.moveToFirst()) {
					do {
						Via via = new Via();
						via.id = Integer.parseInt(cursor.getString(0));
						via.order = cursor.getString(1);
						Via1Array.add(via);
					} while (cursor.moveToNext());
				}
				cursor.close();

				String query2 = "SELECT V.__objectid, V.orden FROM ecdVia AS V " //$NON-NLS-1$
						+ "WHERE V.dia__objectid = " + dayId //$NON-NLS-1$
						+ " AND V.linea__objectid = " + line.id //$NON-NLS-1$
						+ " AND (V.status = " + status3 + " OR V.status = " + status2 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ ") AND V.parada__objectid = " + Final; //$NON-NLS-1$
				Cursor cursor2 = database.rawQuery(query2, null);
				if (cursor2.moveToFirst()) {
					do {
						Via via = new Via();
						via.id = Integer.parseInt(cursor2.getString(0));
						via.order = cursor2.getString(1);

						Via2Array.add(via);
					} while (cursor2.moveToNext());
				}
				cursor2.close();

				// From here the checks match getConnections: the destination order must exceed the
				// origin order, the first via of each list is used, and departures are paired by
				// position with arrivals.
				if ((Via1Array.size() != 0) && (Via2Array.size() != 0)) {
					int ordenInicio = 0;
					int ordenFinal = 0;

					if (Via1Array.size() > 1) {
						System.out
								.println("Pues habr\u00e1 que traducirlo todo joder");
						List idsVias = new ArrayList();
						int indexVia = 0;
						for (indexVia = 0; indexVia < Via1Array.size(); indexVia++) {
							Via via = (Via) Via1Array.get(indexVia);

							int i = Integer.parseInt(via.order);
							idsVias.add(i);

						}
						for (indexVia = 0; indexVia < Via2Array.size(); indexVia++) {
							Via via = (Via) Via2Array.get(indexVia);
							int i = Integer.parseInt(via.order);
							idsVias.add(i);
						}

					} else {
						Via viaInicio = (Via) Via1Array.get(0);
						ordenInicio = Integer.parseInt(viaInicio.order);
					}
					if (Via1Array.size() > 1) {
						System.out.println("Otro que hay que acabar...");

					} else {
						Via viaFinal = (Via) Via2Array.get(0);
						ordenFinal = Integer.parseInt(viaFinal.order);
					}

					if (ordenInicio >= ordenFinal) // Backwards order
						System.out
								.println("El origen %@ es m\u00e1s grande que el destino %@!! Todavia no se puede viajar por el tiempo Linea %@..."); //$NON-NLS-1$
					else {

						Via VInicio = (Via) Via1Array.get(0);
						Via VFin = (Via) Via2Array.get(0);

						int idInicioVia = VInicio.id;
						int idFinalVia = VFin.id;

						String query3 = "SELECT A.__objectid, A.horario, V.status FROM ecdAutobus AS A INNER JOIN ecdVia AS V ON V.__objectid = A.via__objectid" //$NON-NLS-1$
								+ " WHERE A.dia__objectid = " + dayId //$NON-NLS-1$
								+ " AND A.linea__objectid = " + line.id //$NON-NLS-1$
								+ " AND A.parada__objectid = " + Inicio //$NON-NLS-1$
								+ " AND A.via__objectid = " + idInicioVia //$NON-NLS-1$
								+ " ORDER BY A.horario"; //$NON-NLS-1$
						Cursor cursor3 = database.rawQuery(query3, null);

						String query4 = "SELECT A.__objectid, A.horario, V.status FROM ecdAutobus AS A INNER JOIN ecdVia AS V ON V.__objectid = A.via__objectid" //$NON-NLS-1$
								+ " WHERE A.dia__objectid = " + dayId //$NON-NLS-1$
								+ " AND A.linea__objectid = " + line.id //$NON-NLS-1$
								+ " AND A.parada__objectid = " + Final //$NON-NLS-1$
								+ " AND A.via__objectid = " + idFinalVia //$NON-NLS-1$
								+ " ORDER BY A.horario"; //$NON-NLS-1$
						Cursor cursor4 = database.rawQuery(query4, null);

						if (cursor3.moveToFirst() && cursor4.moveToFirst()) {
							do {
								Connection connection = new Connection();

								connection.departureTime = cursor3.getString(1);
								connection.departureStatus = cursor3.getInt(2);

								connection.arrivalTime = cursor4.getString(1);
								connection.arrivalStatus = cursor4.getInt(2);

								// Only this search fills lineId and lineName, since results from
								// several lines share one list.
								connection.lineId = line.id;
								connection.lineName = line.name;

								SimpleDateFormat df = new SimpleDateFormat("HH:mm"); //$NON-NLS-1$
								Date d1 = null;
								Date d2 = null;

								try {
									d1 = df.parse(cursor3.getString(1));
									d2 = df.parse(cursor4.getString(1));

									long diff = d2.getTime() - d1.getTime();

									long diffMinutes = diff / (60 * 1000);

									connection.travelMinutes = String
											.valueOf(diffMinutes);

								} catch (ParseException e) {
								}

								if (!DepartureArray.contains(connection))
									DepartureArray.add(connection);

							} while (cursor3.moveToNext()
									&& cursor4.moveToNext());
						}
						cursor3.close();
						cursor4.close();
					}
				}
				status2 += 3;
				status3 += 5;
				status1 += 4;
			}
		}
		return DepartureArray;
	}

	/**
	 * Lists every distinct stop served by any line on the given day, sorted by name.
	 */
	public final List getStopsForDay(int dayId) {
		List stopList = new ArrayList();
		String query = "SELECT DISTINCT P.__objectid, P.nombre FROM ecdVia AS V INNER JOIN ecdParada AS P ON V.parada__objectid = P.__objectid " //$NON-NLS-1$
				+ " WHERE V.dia__objectid = " + dayId + " ORDER BY P.nombre"; //$NON-NLS-1$ //$NON-NLS-2$
		database = this.getWritableDatabase("YOUR_DATABASE_PASSWORD");
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				Stop stop = new Stop();
				stop.id = Integer.parseInt(cursor.getString(0));
				stop.name = cursor.getString(1);
				stopList.add(stop);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return stopList;
	}

	/**
	 * Closes the handle left in the database field by the last query method, then runs the
	 * superclass close.
	 */
	@Override
	public final synchronized void close() {

		if (database != null)
			database.close();

		super.close();

	}

	/**
	 * Returns the coordinates of the ecdPDI row with the given id as LatLng values, one per
	 * matching row. Latitude and longitude are parsed from text columns.
	 */
	public final List getPdiLocations(int pdiId) {
		List locationsList = new ArrayList();
		String query = "SELECT Pd.latitud, Pd.longitud FROM ecdPDI AS Pd " //$NON-NLS-1$
				+ "WHERE Pd.__objectid = " + pdiId;//$NON-NLS-1$
		database = this.getWritableDatabase("YOUR_DATABASE_PASSWORD");
		Cursor cursor = database.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				LatLng latLng = new LatLng(Double.parseDouble(cursor
						.getString(0)), Double.parseDouble(cursor.getString(1)));
				locationsList.add(latLng);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return locationsList;
	}

}
