#!/usr/bin/env python3
"""Builds the app's seed data: src/main/assets/profitness.db, the prepackaged database that the
DBFlow replacement copies into place when the app's database does not exist yet, and a
solid-colour placeholder PNG for every program and inventory picture name.
Run from the repository root: python3 tools/make_seed_assets.py"""
import os
import sqlite3
import struct
import zlib

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")
DB_NAME = "profitness.db"  # ProFitnessDatabase.NAME + ".db"
DB_VERSION = 1             # ProFitnessDatabase.VERSION
STAMP = 1514764800.0

# The creation queries of the *_Table adapters, with FlowManager.getTableName filled in.
TABLES = [
    "CREATE TABLE IF NOT EXISTS `exercises`(`id` INTEGER, `name` TEXT, `video_number` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `exercise_trainings`(`id` INTEGER, `exerciseId` INTEGER, `trainingId` INTEGER, `order` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`exerciseId`) REFERENCES `exercises`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);",
    "CREATE TABLE IF NOT EXISTS `inventories`(`id` INTEGER, `name` TEXT, `picture_name` TEXT, `is_premium` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `levels`(`id` INTEGER, `name` TEXT, `progress` TEXT, `value` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `programs`(`id` INTEGER, `name` TEXT, `picture_name` TEXT, `descr` TEXT, `is_premium` INTEGER, `updatedAt` REAL, `createdAt` REAL, `stretchingId` INTEGER, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `program_inventories`(`id` INTEGER, `programId` INTEGER, `inventoryId` INTEGER, `descr` TEXT, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`inventoryId`) REFERENCES `inventories`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);",
    "CREATE TABLE IF NOT EXISTS `times`(`id` INTEGER, `value` TEXT, `is_premium` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `Training`(`id` INTEGER, `programId` INTEGER, `inventoryId` INTEGER, `levelId` INTEGER, `timeId` INTEGER, `exercise_duration` INTEGER, `exercise_relax_time` INTEGER, `is_stretching` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`programId`) REFERENCES `programs`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`inventoryId`) REFERENCES `inventories`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`levelId`) REFERENCES `levels`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`timeId`) REFERENCES `times`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);",
]

# Level.progress is the share of the level picture filled, read with toFloat().
LEVELS = [(1, "Beginner", "0.33", 1), (2, "Intermediate", "0.66", 2), (3, "Advanced", "1.0", 3)]
# Time.value is the training's length in minutes; the first is free.
TIMES = [(1, "1", 0), (2, "2", 1), (3, "3", 1)]
INVENTORIES = [(1, "Dumbbells", "dumbbells", 0), (2, "Resistance band", "resistance_band", 1)]
EXERCISES = [(1, "Squats", 101), (2, "Push-ups", 102), (3, "Lunges", 103), (4, "Dumbbell press", 104),
             (5, "Band rows", 105), (6, "Jumping jacks", 106), (7, "Hamstring stretch", 107),
             (8, "Shoulder stretch", 108)]
# (id, name, picture name, description, exercises per inventory id or None)
PROGRAMS = [
    (1, "Strength", "strength", "Whole-body strength training.",
     {None: [1, 2, 3], 1: [4, 1, 3], 2: [5, 1, 2]}),
    (2, "Cardio", "cardio", "Keeps the heart rate up without any equipment.",
     {None: [6, 3, 1]}),
]
PROGRAM_INVENTORIES = [(1, 1, 1, "Strength training with dumbbells."),
                       (2, 1, 2, "Strength training with a resistance band.")]
STRETCHING_EXERCISES = [7, 8]
# program, inventory, level, time: left without a training, for the "not found" message.
MISSING = (2, None, 3, 1)
EXERCISE_SECONDS, REST_SECONDS = 3, 2

COLOURS = {"program_images/strength.png": (0xE5, 0x39, 0x35), "program_images/cardio.png": (0x1E, 0x88, 0xE5),
           "inventory_images/dumbbells.png": (0x43, 0xA0, 0x47),
           "inventory_images/resistance_band.png": (0xFB, 0x8C, 0x00)}


def png(width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\x00" + bytes(rgb) * width for _ in range(height))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


def main():
    path = os.path.join(ASSETS, DB_NAME)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    for sql in TABLES:
        db.execute(sql)
    db.executemany("INSERT INTO `levels` VALUES (?,?,?,?,?,?)", [l + (STAMP, STAMP) for l in LEVELS])
    db.executemany("INSERT INTO `times` VALUES (?,?,?,?,?)", [t + (STAMP, STAMP) for t in TIMES])
    db.executemany("INSERT INTO `inventories` VALUES (?,?,?,?,?,?)", [i + (STAMP, STAMP) for i in INVENTORIES])
    db.executemany("INSERT INTO `exercises` VALUES (?,?,?,?,?)", [e + (STAMP, STAMP) for e in EXERCISES])
    db.executemany("INSERT INTO `program_inventories` VALUES (?,?,?,?,?,?)",
                   [p + (STAMP, STAMP) for p in PROGRAM_INVENTORIES])
    training_id, exercise_training_id = 0, 0

    def add_training(program_id, inventory_id, level_id, time_id, stretching, exercises):
        nonlocal training_id, exercise_training_id
        training_id += 1
        db.execute("INSERT INTO `Training` VALUES (?,?,?,?,?,?,?,?,?,?)",
                   (training_id, program_id, inventory_id, level_id, time_id, EXERCISE_SECONDS,
                    REST_SECONDS, 1 if stretching else 0, STAMP, STAMP))
        for order, exercise_id in enumerate(exercises):
            exercise_training_id += 1
            db.execute("INSERT INTO `exercise_trainings` VALUES (?,?,?,?,?,?)",
                       (exercise_training_id, exercise_id, training_id, order, STAMP, STAMP))
        return training_id

    for program_id, _, _, _, by_inventory in PROGRAMS:
        for inventory_id, exercises in by_inventory.items():
            for level_id, _, _, _ in LEVELS:
                for time_id, _, _ in TIMES:
                    if (program_id, inventory_id, level_id, time_id) != MISSING:
                        add_training(program_id, inventory_id, level_id, time_id, False, exercises)
    for program_id, name, picture, descr, _ in PROGRAMS:
        # A stretching training has no inventory, level or time, so the training lookup never finds it.
        stretching_id = add_training(program_id, None, None, None, True, STRETCHING_EXERCISES)
        db.execute("INSERT INTO `programs` VALUES (?,?,?,?,?,?,?,?)",
                   (program_id, name, picture, descr, 0, STAMP, STAMP, stretching_id))
    db.execute("PRAGMA user_version = %d" % DB_VERSION)
    db.commit()
    db.close()

    for name, rgb in COLOURS.items():
        image = os.path.join(ASSETS, name)
        os.makedirs(os.path.dirname(image), exist_ok=True)
        with open(image, "wb") as f:
            f.write(png(320, 160, rgb))


if __name__ == "__main__":
    main()
