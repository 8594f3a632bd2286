# Writes the few GIFs that the Giphy replacement serves (gifs/ID.gif, listed in gifs.tsv): each a solid shape that
# moves over three frames, 4-colour palette, plain LZW (a clear code every two pixels keeps codes at 3 bits).
import struct

def lzw(pixels):
    out, acc, bits = bytearray(), 0, 0
    def put(code):
        nonlocal acc, bits
        acc |= code << bits; bits += 3
        while bits >= 8:
            out.append(acc & 255); acc >>= 8; bits -= 8
    for i in range(0, len(pixels), 2):
        put(4)
        for p in pixels[i:i + 2]:
            put(p)
    put(5)
    if bits:
        out.append(acc & 255)
    data = bytearray([2])
    for i in range(0, len(out), 255):
        chunk = out[i:i + 255]
        data += bytes([len(chunk)]) + chunk
    return bytes(data + b'\x00')

def gif(path, colour, shape, size=32):
    palette = bytes([255, 255, 255]) + bytes(colour) + bytes([0, 0, 0, 128, 128, 128])
    data = b'GIF89a' + struct.pack('<HHBBB', size, size, 0xF1, 0, 0) + palette
    data += b'\x21\xFF\x0BNETSCAPE2.0\x03\x01\x00\x00\x00'
    for step in range(3):
        off = step * 6
        pixels = []
        for y in range(size):
            for x in range(size):
                cx, cy = x - 10 - off, y - 16
                inside = {'circle': cx * cx + cy * cy <= 64, 'square': abs(cx) <= 7 and abs(cy) <= 7,
                          'triangle': 0 <= cy + 7 <= 14 and abs(cx) * 2 <= cy + 7}[shape]
                pixels.append(1 if inside else 0)
        data += b'\x21\xF9\x04\x04' + struct.pack('<H', 20) + b'\x00\x00'
        data += b'\x2C' + struct.pack('<HHHHB', 0, 0, size, size, 0) + lzw(pixels)
    open(path, 'wb').write(data + b'\x3B')

for line in open('gifs.tsv'):
    if line.strip() and not line.startswith('#'):
        gid, colour, shape = line.split('\t')[:3]
        gif('gifs/%s.gif' % gid, bytes.fromhex(colour.lstrip('#')), shape)
