-- Schema and sample rows of the app's database; the build runs this file through sqlite3 to make
-- the asset ba_alwi_v4_0.sqlite that SqliteHelper copies on first start. Column order matters
-- where the code reads by position: ba_titles (the 29 columns DBValueManager reads at 0..28),
-- ba_title_pdf_relation and ba_title_audio_relation (read with SELECT * by position). Every
-- ba_titles row keeps id equal to title_id, because callers pass one for the other. Home
-- categories hold the text 'NULL' in parent_title_id, the value the home query matches.

BEGIN TRANSACTION;

CREATE TABLE ba_titles (
    id INTEGER PRIMARY KEY,
    title_id INTEGER NOT NULL,
    parent_title_id INTEGER,
    list_level TEXT,
    list_rank INTEGER,
    title_arabic TEXT,
    title_english TEXT,
    title_spanish TEXT,
    title_french TEXT,
    title_mandrin TEXT,
    title_hindi TEXT,
    title_indonesian TEXT,
    title_urdu TEXT,
    title_swahili TEXT,
    pdf_page_arabic INTEGER,
    pdf_page_english INTEGER,
    pdf_page_indonesian INTEGER,
    new_title INTEGER DEFAULT 0,
    svg_start_ar INTEGER,
    svg_end_ar INTEGER,
    svg_trail_ar TEXT,
    file_type INTEGER DEFAULT 0,
    title_malayalam TEXT,
    pdf_page_french INTEGER,
    pdf_page_urdu INTEGER,
    pdf_page_malayalam INTEGER,
    title_turkish TEXT,
    pdf_page_turkish INTEGER,
    pdf_page_swahili INTEGER
);

CREATE TABLE ba_master_pdf (
    id INTEGER PRIMARY KEY,
    file_name_english TEXT,
    file_name_arabic TEXT,
    file_name_indonesian TEXT,
    file_type INTEGER,
    file_name_french TEXT,
    file_name_urdu TEXT,
    file_name_malayalam TEXT,
    file_name_swahili TEXT,
    file_name_turkish TEXT
);

CREATE TABLE ba_title_pdf_relation (
    id INTEGER PRIMARY KEY,
    title_id INTEGER NOT NULL,
    pdf_id INTEGER NOT NULL,
    is_bookmark INTEGER DEFAULT 0,
    sort_order INTEGER DEFAULT 0,
    last_read_page INTEGER DEFAULT 0
);

CREATE TABLE ba_master_audio (
    id INTEGER PRIMARY KEY,
    file_name TEXT,
    artist_name_arabic TEXT,
    artist_name_english TEXT,
    is_downloaded INTEGER DEFAULT 0,
    date_downloaded TEXT
);

CREATE TABLE ba_title_audio_relation (
    id INTEGER PRIMARY KEY,
    title_id INTEGER NOT NULL,
    audio_id INTEGER NOT NULL,
    start_cue TEXT,
    is_downloaded INTEGER DEFAULT 0,
    date_downloaded TEXT,
    queue_ids TEXT
);

CREATE TABLE ba_occasion_reminder (
    id INTEGER PRIMARY KEY,
    title_id INTEGER NOT NULL,
    notification_id INTEGER,
    date_hijri TEXT,
    date_gregorian TEXT,
    time_hijri INTEGER,
    time_gregorian TEXT
);

-- The ten home tiles, in list_rank order; tile 2 carries the "new" badge.
INSERT INTO ba_titles (id, title_id, parent_title_id, list_level, list_rank, title_arabic, title_english, new_title, file_type) VALUES
    (1, 1, 'NULL', '1', 1, 'القسم 1', 'Category 1', 0, 0),
    (2, 2, 'NULL', '1', 2, 'القسم 2', 'Category 2', 1, 0),
    (3, 3, 'NULL', '1', 3, 'القسم 3', 'Category 3', 0, 0),
    (4, 4, 'NULL', '1', 4, 'القسم 4', 'Category 4', 0, 0),
    (5, 5, 'NULL', '1', 5, 'القسم 5', 'Category 5', 0, 0),
    (6, 6, 'NULL', '1', 6, 'القسم 6', 'Category 6', 0, 0),
    (7, 7, 'NULL', '1', 7, 'القسم 7', 'Category 7', 0, 0),
    (8, 8, 'NULL', '1', 8, 'القسم 8', 'Category 8', 0, 0),
    (9, 9, 'NULL', '1', 9, 'القسم 9', 'Category 9', 0, 0),
    (10, 10, 'NULL', '1', 10, 'القسم 10', 'Category 10', 0, 0);

-- Category 1: a PDF in Arabic and English (listed first by list_rank) and an SVG document of
-- pages 1-2 plus trail page 4.
INSERT INTO ba_titles (id, title_id, parent_title_id, list_level, list_rank, title_arabic, title_english, title_french, title_indonesian, pdf_page_arabic, pdf_page_english, new_title, svg_start_ar, svg_end_ar, svg_trail_ar, file_type) VALUES
    (11, 11, 1, '2', 2, 'مستند SVG تجريبي', 'Sample SVG document', NULL, NULL, NULL, NULL, 0, 1, 2, '4', 3),
    (12, 12, 1, '2', 1, 'مستند PDF تجريبي', 'Sample PDF document', 'Document PDF exemple', 'Contoh dokumen PDF', 1, 1, 1, NULL, NULL, NULL, 1);

-- Category 2: a nested sub-category holding a PDF document with two recitations.
INSERT INTO ba_titles (id, title_id, parent_title_id, list_level, list_rank, title_arabic, title_english, pdf_page_arabic, pdf_page_english, new_title, file_type) VALUES
    (21, 21, 2, '2', 1, 'قسم فرعي 2.1', 'Sub-category 2.1', NULL, NULL, 1, 0),
    (22, 22, 21, '3', 1, 'مستند مع تلاوتين', 'Document with two recitations', 2, 2, 0, 1);

-- Categories 3-10: one document each, PDFs (page 1) and single-page SVGs (page 3) in turn.
INSERT INTO ba_titles (id, title_id, parent_title_id, list_level, list_rank, title_arabic, title_english, pdf_page_arabic, pdf_page_english, svg_start_ar, svg_end_ar, file_type) VALUES
    (31, 31, 3, '2', 1, 'مستند القسم 3', 'Category 3 document', 1, 1, NULL, NULL, 1),
    (41, 41, 4, '2', 1, 'مستند القسم 4', 'Category 4 document', NULL, NULL, 3, 3, 3),
    (51, 51, 5, '2', 1, 'مستند القسم 5', 'Category 5 document', 1, 1, NULL, NULL, 1),
    (61, 61, 6, '2', 1, 'مستند القسم 6', 'Category 6 document', NULL, NULL, 3, 3, 3),
    (71, 71, 7, '2', 1, 'مستند القسم 7', 'Category 7 document', 1, 1, NULL, NULL, 1),
    (81, 81, 8, '2', 1, 'مستند القسم 8', 'Category 8 document', NULL, NULL, 3, 3, 3),
    (91, 91, 9, '2', 1, 'مستند القسم 9', 'Category 9 document', 1, 1, NULL, NULL, 1),
    (101, 101, 10, '2', 1, 'مستند القسم 10', 'Category 10 document', NULL, NULL, 3, 3, 3);

-- The About page (title 176): parent 0 keeps it off the home screen and out of search.
INSERT INTO ba_titles (id, title_id, parent_title_id, list_level, list_rank, title_arabic, title_english, pdf_page_arabic, pdf_page_english, file_type) VALUES
    (176, 176, 0, '1', 1, 'حول التطبيق', 'About', 2, 2, 1);

-- PDF 1 is the two-page sample file in arabic_pdf/ and english_pdf/; row 2 stands for the SVG
-- pages and has empty names, so no PDF bookmark update matches it.
INSERT INTO ba_master_pdf (id, file_name_english, file_name_arabic, file_name_indonesian, file_type, file_name_french, file_name_urdu, file_name_malayalam, file_name_swahili, file_name_turkish) VALUES
    (1, 'sample_en.pdf', 'sample_ar.pdf', NULL, 1, NULL, NULL, NULL, NULL, NULL),
    (2, '', '', '', 3, '', '', '', '', '');

-- One relation per document; the SVG document (read to page 2) and the recitations document are
-- bookmarked, the latter listed first (higher sort_order).
INSERT INTO ba_title_pdf_relation (id, title_id, pdf_id, is_bookmark, sort_order, last_read_page) VALUES
    (1, 11, 2, 1, 1, 2),
    (2, 12, 1, 0, 0, 0),
    (3, 22, 1, 1, 2, 0),
    (4, 31, 1, 0, 0, 0),
    (5, 41, 2, 0, 0, 0),
    (6, 51, 1, 0, 0, 0),
    (7, 61, 2, 0, 0, 0),
    (8, 71, 1, 0, 0, 0),
    (9, 81, 2, 0, 0, 0),
    (10, 91, 1, 0, 0, 0),
    (11, 101, 2, 0, 0, 0),
    (12, 176, 1, 0, 0, 0);

-- Two reciters; audio 1 is marked downloaded so the storage screen lists it.
INSERT INTO ba_master_audio (id, file_name, artist_name_arabic, artist_name_english, is_downloaded, date_downloaded) VALUES
    (1, 'sample_audio_1.wav', 'القارئ الأول', 'First Reciter', 1, '2024-01-15 10:00:00'),
    (2, 'sample_audio_2.wav', 'القارئ الثاني', 'Second Reciter', 0, NULL);

-- Two audio items on document 22 (the first queues both), one on document 31.
INSERT INTO ba_title_audio_relation (id, title_id, audio_id, start_cue, is_downloaded, date_downloaded, queue_ids) VALUES
    (1, 22, 1, '00:00', 1, '2024-01-15 10:00:00', '1,2'),
    (2, 22, 2, '01:30', 0, NULL, NULL),
    (3, 31, 2, '00:10', 0, NULL, NULL);

-- Two future reminders, inserted out of date order.
INSERT INTO ba_occasion_reminder (id, title_id, notification_id, date_hijri, date_gregorian, time_hijri, time_gregorian) VALUES
    (1, 12, 2, '1452-11-21', '2031-03-15', 0, '09:00:00'),
    (2, 22, 1, '1452-01-29', '2030-06-01', 0, '09:00:00');

COMMIT;
