#!/usr/bin/env python3
"""Swaps two resource type ids of the app package (0x7f) after Debian's aapt has run.

aapt 1 always gives `attr` the type id 0x01, while the ids that the code writes as numbers put
`anim` at 0x01 and `attr` at 0x04. res/values/public.xml therefore pins attr at 0x7f01.... and anim
at 0x7f04....; this script then exchanges the two type ids everywhere they occur:
  - in resources.arsc and every compiled XML file inside the resource APK (-F output of aapt),
  - in the R.java files that aapt wrote (-J output).
Usage: swap_types.py APK RDIR [A B]   (A, B default to 1 and 4)
"""
import io, os, re, struct, sys, zipfile

A, B = 1, 4

def swap_id(v):
    if (v >> 24) == 0x7f:
        t = (v >> 16) & 0xff
        if t == A: return (v & 0xff00ffff) | (B << 16)
        if t == B: return (v & 0xff00ffff) | (A << 16)
    return v

REF_TYPES = (0x01, 0x02, 0x07, 0x08)   # reference, attribute, dynamic reference, dynamic attribute

def fix_value(buf, off):
    """Res_value at off: uint16 size, uint8 res0, uint8 dataType, uint32 data."""
    dt = buf[off + 3]
    if dt in REF_TYPES:
        v = struct.unpack_from('<I', buf, off + 4)[0]
        struct.pack_into('<I', buf, off + 4, swap_id(v))

def fix_u32(buf, off):
    struct.pack_into('<I', buf, off, swap_id(struct.unpack_from('<I', buf, off)[0]))

def string_pool_entries(buf, off):
    """Returns (list of (start, end) byte ranges of each string, utf8 flag)."""
    _, hsize, size, count, styles, flags, sstart, _ = struct.unpack_from('<HHIIIIII', buf, off)
    utf8 = bool(flags & (1 << 8))
    offs = struct.unpack_from('<%dI' % count, buf, off + hsize)
    out = []
    for o in offs:
        p = off + sstart + o
        if utf8:
            q = p
            for _ in range(2):   # char length then byte length, each 1 or 2 bytes
                n = buf[q]
                if n & 0x80:
                    n = ((n & 0x7f) << 8) | buf[q + 1]; q += 2
                else:
                    q += 1
            blen = n
            out.append((p, q + blen + 1))
        else:
            n = struct.unpack_from('<H', buf, p)[0]; q = p + 2
            if n & 0x8000:
                n = ((n & 0x7fff) << 16) | struct.unpack_from('<H', buf, q)[0]; q += 2
            out.append((p, q + 2 * n + 2))
    return out, utf8

def fix_table(data):
    buf = bytearray(data)
    _, hsize, size, npk = struct.unpack_from('<HHII', buf, 0)
    off = hsize
    while off < len(buf):
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0200:
            fix_package(buf, off, chsize, csize)
        off += csize
    return bytes(buf)

def fix_package(buf, poff, hsize, psize):
    pid = struct.unpack_from('<I', buf, poff + 8)[0]
    type_strings = struct.unpack_from('<I', buf, poff + 8 + 4 + 256)[0]
    if pid != 0x7f:
        return
    # swap the names of type A and type B in the type string pool (they must be of equal length)
    rng, _ = string_pool_entries(buf, poff + type_strings)
    (a0, a1), (b0, b1) = rng[A - 1], rng[B - 1]
    if a1 - a0 != b1 - b0:
        raise SystemExit('type names differ in length; cannot swap in place')
    sa, sb = bytes(buf[a0:a1]), bytes(buf[b0:b1])
    buf[a0:a1], buf[b0:b1] = sb, sa
    off = poff + hsize
    end = poff + psize
    while off < end:
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype in (0x0202, 0x0201):      # type spec, type
            tid = buf[off + 8]
            if tid == A: buf[off + 8] = B
            elif tid == B: buf[off + 8] = A
        if ctype == 0x0201:
            fix_type(buf, off, chsize, csize)
        off += csize

def fix_type(buf, off, hsize, csize):
    flags = buf[off + 9]
    count, estart = struct.unpack_from('<II', buf, off + 12)
    sparse = flags & 0x01
    if sparse:
        offs = [struct.unpack_from('<HH', buf, off + hsize + 4 * i)[1] * 4 for i in range(count)]
    else:
        offs = struct.unpack_from('<%dI' % count, buf, off + hsize)
    for eo in offs:
        if not sparse and eo == 0xffffffff:
            continue
        e = off + estart + eo
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:   # complex: map entry
            fix_u32(buf, e + 8)                     # parent
            n = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(n):
                fix_u32(buf, m)                     # attribute name
                fix_value(buf, m + 4)
                m += 12
        else:
            fix_value(buf, e + esize)

def fix_xml(data):
    buf = bytearray(data)
    if len(buf) < 8 or struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    off = struct.unpack_from('<H', buf, 2)[0]
    while off < len(buf):
        ctype, chsize, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0180:                         # resource map
            for p in range(off + chsize, off + csize, 4):
                fix_u32(buf, p)
        elif ctype == 0x0102:                       # start element
            ext = off + chsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                a = ext + astart + i * asize
                fix_value(buf, a + 12)
        elif ctype == 0x0104:                       # CDATA
            fix_value(buf, off + chsize + 4)
        off += csize
    return bytes(buf)

def fix_apk(path):
    src = zipfile.ZipFile(path)
    out = io.BytesIO()
    dst = zipfile.ZipFile(out, 'w')
    for info in src.infolist():
        data = src.read(info)
        if info.filename == 'resources.arsc':
            data = fix_table(data)
        elif info.filename.endswith('.xml'):
            data = fix_xml(data)
        dst.writestr(info, data, compress_type=info.compress_type)
    dst.close(); src.close()
    open(path, 'wb').write(out.getvalue())

def fix_r(rdir):
    pat = re.compile(r'0x7f(%02x|%02x)([0-9a-f]{4})' % (A, B))
    def rep(m):
        return '0x7f%02x%s' % (B if int(m.group(1), 16) == A else A, m.group(2))
    for dp, dn, fn in os.walk(rdir):
        for f in fn:
            if f == 'R.java':
                p = os.path.join(dp, f)
                s = open(p).read()
                open(p, 'w').write(pat.sub(rep, s))

if __name__ == '__main__':
    if len(sys.argv) > 4:
        A, B = int(sys.argv[3], 0), int(sys.argv[4], 0)
    fix_apk(sys.argv[1])
    fix_r(sys.argv[2])
