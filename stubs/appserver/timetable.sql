-- Stand-in for the app maker's server: the timetable database (AutobusesMataro.sqlite) that the
-- app downloads. Only the tables and columns the app's queries read, and a small sample.
-- AppServer splits this file on ';' at line ends, so no string may hold a ';'.

CREATE TABLE ecdDia (
	__objectid INTEGER PRIMARY KEY,
	nombre TEXT NOT NULL
);

CREATE TABLE ecdLinea (
	__objectid INTEGER PRIMARY KEY,
	nombre TEXT NOT NULL
);

CREATE TABLE ecdParada (
	__objectid INTEGER PRIMARY KEY,
	nombre TEXT NOT NULL
);

-- status: way out 1 first stop, 3 middle, 4 last; way back 5 first, 6 middle, 9 end of the line.
-- orden increases along the whole run, out then back.
CREATE TABLE ecdVia (
	__objectid INTEGER PRIMARY KEY,
	orden INTEGER NOT NULL,
	status INTEGER NOT NULL,
	dia__objectid INTEGER NOT NULL,
	linea__objectid INTEGER NOT NULL,
	parada__objectid INTEGER NOT NULL
);

-- horario is zero-padded "HH:mm" text, so it sorts and compares as the time itself.
CREATE TABLE ecdAutobus (
	__objectid INTEGER PRIMARY KEY,
	horario TEXT NOT NULL,
	dia__objectid INTEGER NOT NULL,
	linea__objectid INTEGER NOT NULL,
	parada__objectid INTEGER NOT NULL,
	via__objectid INTEGER NOT NULL
);

-- Route points in driving order (the map reads them in rowid order). parada is NULL for plain
-- points between stops.
CREATE TABLE ecdRuta (
	__objectid INTEGER PRIMARY KEY,
	calle INTEGER NOT NULL,
	latitud TEXT NOT NULL,
	longitud TEXT NOT NULL,
	linea__objectid INTEGER NOT NULL,
	parada__objectid INTEGER,
	via__objectid INTEGER NOT NULL
);

CREATE TABLE ecdPDI (
	__objectid INTEGER PRIMARY KEY,
	nombre TEXT NOT NULL,
	latitud TEXT NOT NULL,
	longitud TEXT NOT NULL,
	parada__objectid INTEGER NOT NULL
);

-- Days. Day 3 has no ecdVia or ecdAutobus rows.
INSERT INTO ecdDia (__objectid, nombre) VALUES (2, 'Saturday');
INSERT INTO ecdDia (__objectid, nombre) VALUES (3, 'Sunday');
INSERT INTO ecdDia (__objectid, nombre) VALUES (4, 'Weekdays');

INSERT INTO ecdLinea (__objectid, nombre) VALUES (1, '1');
INSERT INTO ecdLinea (__objectid, nombre) VALUES (2, '2');
INSERT INTO ecdLinea (__objectid, nombre) VALUES (3, '3');

INSERT INTO ecdParada (__objectid, nombre) VALUES (1, 'Station');
INSERT INTO ecdParada (__objectid, nombre) VALUES (2, 'Market');
INSERT INTO ecdParada (__objectid, nombre) VALUES (3, 'Hospital');
INSERT INTO ecdParada (__objectid, nombre) VALUES (4, 'Beach');
INSERT INTO ecdParada (__objectid, nombre) VALUES (5, 'University');
INSERT INTO ecdParada (__objectid, nombre) VALUES (6, 'Stadium');
INSERT INTO ecdParada (__objectid, nombre) VALUES (7, 'Old Town');

-- Vias: (id, orden, status, dia, linea, parada).
-- Line 1, day 4 (ids 101-108).
INSERT INTO ecdVia VALUES (101, 1, 1, 4, 1, 1);
INSERT INTO ecdVia VALUES (102, 2, 3, 4, 1, 2);
INSERT INTO ecdVia VALUES (103, 3, 3, 4, 1, 3);
INSERT INTO ecdVia VALUES (104, 4, 4, 4, 1, 4);
INSERT INTO ecdVia VALUES (105, 5, 5, 4, 1, 4);
INSERT INTO ecdVia VALUES (106, 6, 6, 4, 1, 3);
INSERT INTO ecdVia VALUES (107, 7, 6, 4, 1, 2);
INSERT INTO ecdVia VALUES (108, 8, 9, 4, 1, 1);
-- Line 1, day 2 (ids 201-208).
INSERT INTO ecdVia VALUES (201, 1, 1, 2, 1, 1);
INSERT INTO ecdVia VALUES (202, 2, 3, 2, 1, 2);
INSERT INTO ecdVia VALUES (203, 3, 3, 2, 1, 3);
INSERT INTO ecdVia VALUES (204, 4, 4, 2, 1, 4);
INSERT INTO ecdVia VALUES (205, 5, 5, 2, 1, 4);
INSERT INTO ecdVia VALUES (206, 6, 6, 2, 1, 3);
INSERT INTO ecdVia VALUES (207, 7, 6, 2, 1, 2);
INSERT INTO ecdVia VALUES (208, 8, 9, 2, 1, 1);
-- Line 2, day 4 (ids 301-306).
INSERT INTO ecdVia VALUES (301, 1, 1, 4, 2, 5);
INSERT INTO ecdVia VALUES (302, 2, 3, 4, 2, 2);
INSERT INTO ecdVia VALUES (303, 3, 4, 4, 2, 6);
INSERT INTO ecdVia VALUES (304, 4, 5, 4, 2, 6);
INSERT INTO ecdVia VALUES (305, 5, 6, 4, 2, 2);
INSERT INTO ecdVia VALUES (306, 6, 9, 4, 2, 5);
-- Line 3, day 4 (ids 401-405).
INSERT INTO ecdVia VALUES (401, 1, 1, 4, 3, 7);
INSERT INTO ecdVia VALUES (402, 2, 3, 4, 3, 2);
INSERT INTO ecdVia VALUES (403, 3, 4, 4, 3, 6);
INSERT INTO ecdVia VALUES (404, 4, 5, 4, 3, 6);
INSERT INTO ecdVia VALUES (405, 5, 9, 4, 3, 7);

-- Buses: (id, horario, dia, linea, parada, via), one block per trip.
-- Line 1, day 4, way out.
INSERT INTO ecdAutobus VALUES (1, '08:00', 4, 1, 1, 101);
INSERT INTO ecdAutobus VALUES (2, '08:10', 4, 1, 2, 102);
INSERT INTO ecdAutobus VALUES (3, '08:25', 4, 1, 3, 103);
INSERT INTO ecdAutobus VALUES (4, '08:40', 4, 1, 4, 104);
INSERT INTO ecdAutobus VALUES (5, '09:00', 4, 1, 1, 101);
INSERT INTO ecdAutobus VALUES (6, '09:10', 4, 1, 2, 102);
INSERT INTO ecdAutobus VALUES (7, '09:25', 4, 1, 3, 103);
INSERT INTO ecdAutobus VALUES (8, '09:40', 4, 1, 4, 104);
INSERT INTO ecdAutobus VALUES (9, '22:30', 4, 1, 1, 101);
INSERT INTO ecdAutobus VALUES (10, '22:50', 4, 1, 2, 102);
INSERT INTO ecdAutobus VALUES (11, '23:20', 4, 1, 3, 103);
INSERT INTO ecdAutobus VALUES (12, '23:45', 4, 1, 4, 104);
-- Line 1, day 4, way back.
INSERT INTO ecdAutobus VALUES (13, '10:00', 4, 1, 4, 105);
INSERT INTO ecdAutobus VALUES (14, '10:15', 4, 1, 3, 106);
INSERT INTO ecdAutobus VALUES (15, '10:30', 4, 1, 2, 107);
INSERT INTO ecdAutobus VALUES (16, '10:40', 4, 1, 1, 108);
INSERT INTO ecdAutobus VALUES (17, '18:00', 4, 1, 4, 105);
INSERT INTO ecdAutobus VALUES (18, '18:15', 4, 1, 3, 106);
INSERT INTO ecdAutobus VALUES (19, '18:30', 4, 1, 2, 107);
INSERT INTO ecdAutobus VALUES (20, '18:40', 4, 1, 1, 108);
-- Line 1, day 2, way out only.
INSERT INTO ecdAutobus VALUES (21, '11:00', 2, 1, 1, 201);
INSERT INTO ecdAutobus VALUES (22, '11:10', 2, 1, 2, 202);
INSERT INTO ecdAutobus VALUES (23, '11:25', 2, 1, 3, 203);
INSERT INTO ecdAutobus VALUES (24, '11:40', 2, 1, 4, 204);
-- Line 2, day 4, way out.
INSERT INTO ecdAutobus VALUES (25, '07:30', 4, 2, 5, 301);
INSERT INTO ecdAutobus VALUES (26, '07:45', 4, 2, 2, 302);
INSERT INTO ecdAutobus VALUES (27, '08:05', 4, 2, 6, 303);
INSERT INTO ecdAutobus VALUES (28, '12:30', 4, 2, 5, 301);
INSERT INTO ecdAutobus VALUES (29, '12:45', 4, 2, 2, 302);
INSERT INTO ecdAutobus VALUES (30, '13:05', 4, 2, 6, 303);
-- Line 2, day 4, way back.
INSERT INTO ecdAutobus VALUES (31, '14:00', 4, 2, 6, 304);
INSERT INTO ecdAutobus VALUES (32, '14:20', 4, 2, 2, 305);
INSERT INTO ecdAutobus VALUES (33, '14:35', 4, 2, 5, 306);
-- Line 3, day 4: a single row, at its first stop.
INSERT INTO ecdAutobus VALUES (34, '23:59', 4, 3, 7, 401);

-- Route points: (id, calle, latitud, longitud, linea, parada, via), on day 4's vias.
-- Stop positions: Station 41.5380,2.4440  Market 41.5400,2.4430  Hospital 41.5530,2.4320
-- Beach 41.5340,2.4520  University 41.5430,2.4300  Stadium 41.5480,2.4250  Old Town 41.5410,2.4460
-- Line 1.
INSERT INTO ecdRuta VALUES (1, 100, '41.5380', '2.4440', 1, 1, 101);
INSERT INTO ecdRuta VALUES (2, 101, '41.5390', '2.4438', 1, NULL, 101);
INSERT INTO ecdRuta VALUES (3, 102, '41.5400', '2.4430', 1, 2, 102);
INSERT INTO ecdRuta VALUES (4, 103, '41.5445', '2.4395', 1, NULL, 102);
INSERT INTO ecdRuta VALUES (5, 104, '41.5490', '2.4355', 1, NULL, 102);
INSERT INTO ecdRuta VALUES (6, 105, '41.5530', '2.4320', 1, 3, 103);
INSERT INTO ecdRuta VALUES (7, 106, '41.5435', '2.4420', 1, NULL, 103);
INSERT INTO ecdRuta VALUES (8, 107, '41.5340', '2.4520', 1, 4, 104);
INSERT INTO ecdRuta VALUES (9, 107, '41.5340', '2.4520', 1, 4, 105);
INSERT INTO ecdRuta VALUES (10, 108, '41.5440', '2.4410', 1, NULL, 105);
INSERT INTO ecdRuta VALUES (11, 105, '41.5530', '2.4320', 1, 3, 106);
INSERT INTO ecdRuta VALUES (12, 109, '41.5465', '2.4375', 1, NULL, 106);
INSERT INTO ecdRuta VALUES (13, 102, '41.5400', '2.4430', 1, 2, 107);
INSERT INTO ecdRuta VALUES (14, 110, '41.5388', '2.4445', 1, NULL, 107);
INSERT INTO ecdRuta VALUES (15, 100, '41.5380', '2.4440', 1, 1, 108);
-- Line 2.
INSERT INTO ecdRuta VALUES (16, 120, '41.5430', '2.4300', 2, 5, 301);
INSERT INTO ecdRuta VALUES (17, 121, '41.5418', '2.4365', 2, NULL, 301);
INSERT INTO ecdRuta VALUES (18, 122, '41.5400', '2.4430', 2, 2, 302);
INSERT INTO ecdRuta VALUES (19, 123, '41.5440', '2.4340', 2, NULL, 302);
INSERT INTO ecdRuta VALUES (20, 124, '41.5480', '2.4250', 2, 6, 303);
INSERT INTO ecdRuta VALUES (21, 124, '41.5480', '2.4250', 2, 6, 304);
INSERT INTO ecdRuta VALUES (22, 125, '41.5445', '2.4335', 2, NULL, 304);
INSERT INTO ecdRuta VALUES (23, 122, '41.5400', '2.4430', 2, 2, 305);
INSERT INTO ecdRuta VALUES (24, 126, '41.5412', '2.4370', 2, NULL, 305);
INSERT INTO ecdRuta VALUES (25, 120, '41.5430', '2.4300', 2, 5, 306);
-- Line 3.
INSERT INTO ecdRuta VALUES (26, 130, '41.5410', '2.4460', 3, 7, 401);
INSERT INTO ecdRuta VALUES (27, 131, '41.5404', '2.4448', 3, NULL, 401);
INSERT INTO ecdRuta VALUES (28, 132, '41.5400', '2.4430', 3, 2, 402);
INSERT INTO ecdRuta VALUES (29, 133, '41.5445', '2.4335', 3, NULL, 402);
INSERT INTO ecdRuta VALUES (30, 134, '41.5480', '2.4250', 3, 6, 403);
INSERT INTO ecdRuta VALUES (31, 134, '41.5480', '2.4250', 3, 6, 404);
INSERT INTO ecdRuta VALUES (32, 135, '41.5460', '2.4330', 3, NULL, 404);
INSERT INTO ecdRuta VALUES (33, 136, '41.5430', '2.4410', 3, NULL, 404);
INSERT INTO ecdRuta VALUES (34, 130, '41.5410', '2.4460', 3, 7, 405);

-- Points of interest, each near its stop.
INSERT INTO ecdPDI VALUES (1, 'Town Hall', '41.5403', '2.4436', 2);
INSERT INTO ecdPDI VALUES (2, 'Hospital de Mataró', '41.5534', '2.4315', 3);
INSERT INTO ecdPDI VALUES (3, 'Beach Club', '41.5336', '2.4527', 4);

PRAGMA user_version = 1;
