#!/usr/bin/env python3
"""Writes the game's data into src/main/resources: the /f and /m packs (read by ResourcePack),
placeholder art (plain single-colour PNGs) and a silent MIDI file. Run from the project root."""
import os, struct, zlib

OUT = 'src/main/resources'

def pack(name, entries):
    # 3-byte head, short count, an int size per entry, a length-prefixed name per entry, the entries' bytes
    body = b'PAK' + struct.pack('>h', len(entries))
    body += b''.join(struct.pack('>i', len(data)) for _, data in entries)
    body += b''.join(bytes([len(n)]) + n.encode() for n, _ in entries)
    body += b''.join(data for _, data in entries)
    open(os.path.join(OUT, name), 'wb').write(body)

def png(path, w, h, rgb):
    row = b'\0' + bytes(rgb) * w
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
    data += chunk(b'IDAT', zlib.compress(row * h, 9)) + chunk(b'IEND', b'')
    full = os.path.join(OUT, path.lstrip('/'))
    os.makedirs(os.path.dirname(full), exist_ok=True)
    open(full, 'wb').write(data)

# xy.ani: one image, one 16x26 clip, one frame drawn 8 px left of the anchor, animations 0-7 (stand/walk down, up, left, right)
ani = b'ANI' + struct.pack('>h', 1) + bytes([8]) + b'hero.png'
ani += struct.pack('>h', 1) + bytes([0, 0, 0, 16, 26])
ani += struct.pack('>hh', 1, 1) + struct.pack('>hhh', 0, -8, 0)
ani += struct.pack('>h', 8) + bytes([1, 0]) * 8

# Rooms, in tiles of 4 px: size, then strips (first row, first col, rows, cols, tile). 1 is wall, 0 floor.
# Doors (exit tiles) stand next to where the way back in spawns the player; objects and people as keyPressed tests them.
ROOMS = {
    1: (100, 100, [(96, 58, 1, 4, 6), (47, 8, 1, 4, 3), (28, 29, 1, 4, 2), (60, 96, 4, 1, 5), (76, 1, 4, 1, 4),
                   (85, 56, 1, 8, 7), (80, 50, 16, 1, 8), (10, 40, 1, 8, 10), (45, 90, 4, 6, 9)]),
    2: (72, 76, [(5, 49, 1, 4, 2), (48, 3, 4, 1, 3)]),
    3: (64, 80, [(76, 28, 1, 4, 2), (60, 2, 1, 8, 3), (60, 12, 1, 8, 4), (60, 32, 1, 8, 5), (60, 42, 1, 8, 6),
                 (60, 52, 1, 8, 7), (40, 2, 1, 8, 10), (40, 12, 1, 8, 9), (50, 25, 4, 4, 8)]),
    4: (100, 100, [(94, 10, 1, 4, 2), (96, 66, 1, 4, 4), (28, 16, 1, 4, 6), (55, 0, 4, 1, 7), (54, 94, 4, 1, 3),
                   (27, 79, 1, 4, 5)]),
    5: (60, 80, [(75, 27, 1, 4, 4), (48, 9, 4, 1, 3), (40, 50, 4, 1, 2)]),
    6: (48, 80, [(58, 1, 4, 1, 2), (45, 2, 1, 28, 3)]),
    7: (48, 80, [(77, 38, 1, 4, 2), (61, 17, 4, 4, 3)]),
    8: (48, 60, [(25, 17, 1, 4, 2), (34, 27, 4, 4, 3)]),
    9: (48, 80, [(75, 16, 1, 4, 2), (56, 4, 4, 4, 3)]),
    10: (60, 76, [(40, 56, 4, 1, 2), (51, 5, 4, 4, 3)]),
    11: (48, 72, [(39, 1, 4, 1, 2), (30, 2, 1, 8, 3)]),
    12: (60, 80, [(75, 27, 1, 4, 2), (46, 50, 4, 1, 3)]),
    13: (60, 80, [(41, 58, 4, 1, 2), (30, 50, 1, 8, 4), (43, 21, 4, 4, 6)]),
    14: (52, 78, [(76, 24, 1, 4, 2), (1, 24, 1, 4, 2), (36, 1, 4, 1, 2), (36, 50, 4, 1, 2), (16, 45, 4, 4, 3)]),
    15: (48, 80, [(41, 1, 4, 1, 2), (30, 2, 1, 8, 3), (50, 36, 1, 8, 4), (57, 21, 4, 4, 5)]),
}

def room(cols, rows, strips):
    tiles = [[1 if r in (0, rows - 1) or c in (0, cols - 1) else 0 for c in range(cols)] for r in range(rows)]
    for r0, c0, nr, nc, t in strips:
        for r in range(r0, r0 + nr):
            for c in range(c0, c0 + nc):
                tiles[r][c] = t
    # script length (no script), columns, rows, a byte a tile
    return bytes([0, cols, rows]) + bytes(t for row in tiles for t in row)

os.makedirs(OUT, exist_ok=True)
pack('f', [('xy.ani', ani)])
pack('m', [('%d.m' % i, room(*ROOMS[i])) for i in sorted(ROOMS)])
for i, (cols, rows, _) in ROOMS.items():
    png('/map/%dmap.png' % i, cols * 4, rows * 4, (96, 80, 64))

for i in range(10):
    png('/map/t%d.png' % i, 12, 16, (255, 255, 255))   # timer digits
png('/map/t10.png', 72, 36, (40, 40, 80))              # timer frame
png('/map/t11.png', 3, 8, (255, 255, 255))             # timer colon
png('/role/hero.png', 16, 26, (200, 60, 60))
for i in range(4):
    png('/role/role%d.png' % i, 32, 54, (230, 180, 200))
png('/dia/r_back.png', 176, 60, (48, 48, 96))          # dialogue box
png('/dia/bar.png', 176, 14, (48, 48, 96))             # bottom bar outside dialogue
png('/dia/menu.png', 120, 112, (70, 50, 40))           # four-row menu panel
png('/dia/off.png', 20, 8, (200, 0, 0))                # music-off mark
png('/dia/cursor.png', 8, 8, (255, 255, 0))
png('/title/title.png', 176, 220, (30, 60, 90))
png('/title/str.png', 176, 220, (240, 224, 192))       # help page backdrop
# decoration sprites: height from the offset that StageScene.paint draws them above their base
SPRITES = {'dt': [23, 25, 25, 23, 158], 'hy': [60, 107], 'ck': [40, 30, 35, 30], 'kt': [50], 'sx': [25, 20],
           'sl': [20, 12, 10, 10, 25], 'da': [30, 15], 'ct': [12, 20, 16, 30], 'cf': [24, 40], 'sf': [30, 30]}
for name, heights in SPRITES.items():
    for i, h in enumerate(heights):
        png('/sp/%s%d.png' % (name, i), 24, h, (120, 100, 70))

# silent MIDI: one track with a tempo and one beat of rest
track = b'\x00\xff\x51\x03\x07\xa1\x20' + b'\x83\x60\xff\x2f\x00'
os.makedirs(os.path.join(OUT, 'music'), exist_ok=True)
open(os.path.join(OUT, 'music/2.mid'), 'wb').write(
    b'MThd' + struct.pack('>ihhh', 6, 0, 1, 480) + b'MTrk' + struct.pack('>i', len(track)) + track)
