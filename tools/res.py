#!/usr/bin/env python3
"""Build step run by the pom before compiling (env BASEDIR, TARGET).

1. Unpacks every AAR that Maven resolved (target/aar/main-aars.txt, test-aars.txt) and puts
   its classes into target/classes (test-only AARs into target/test-classes).
2. Makes the AARs' res readable by Debian's aapt v1 (Android 10).
3. Compiles src/main/res with the AARs' res through aapt against framework-res.apk, with the
   ids of the committed R.java files pinned through a generated values/public.xml.
4. Writes aapt's full R as aapt.generated.RAll and a small R for each library package.
5. Fails when a committed R value differs from aapt's, or when a name of the app's R.java
   that the built code or a layout uses is not defined in src/main/res.
6. Writes Robolectric's test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.environ.get("BASEDIR", os.getcwd())
TARGET = os.environ.get("TARGET", os.path.join(BASE, "target"))
APP_PKG = "kaz.bpmandroid"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MAX_API = 29
AAR_DIR = os.path.join(TARGET, "aar")
GEN = os.path.join(TARGET, "generated-sources", "r")
SRC = os.path.join(BASE, "src", "main", "java")
BUILT_SRC = [os.path.join(TARGET, "app-src"), os.path.join(BASE, "stubs")]
APP_RES = os.path.join(BASE, "src", "main", "res")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
ASSETS = os.path.join(BASE, "src", "main", "assets")

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "attr": "attr", "integer": "integer", "bool": "bool", "array": "array",
              "string-array": "array", "integer-array": "array", "plurals": "plurals",
              "fraction": "fraction", "id": "id", "drawable": "drawable"}


def fail(msg):
    print("res.py: " + msg, file=sys.stderr)
    sys.exit(1)


def read_list(name):
    path = os.path.join(AAR_DIR, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def aar_name(path):
    return os.path.basename(path)[:-4]


def extract_classes(folder, dest):
    os.makedirs(dest, exist_ok=True)
    jars = [os.path.join(folder, "classes.jar")]
    libs = os.path.join(folder, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for info in z.infolist():
                n = info.filename
                if (info.is_dir() or n == "META-INF/MANIFEST.MF" or n.startswith("META-INF/versions/")
                        or n.endswith("module-info.class")):
                    continue
                z.extract(info, dest)


def unpack(aars, dest):
    for path in aars:
        name = aar_name(path)
        folder = os.path.join(AAR_DIR, name)
        done = os.path.join(folder, ".done")
        if not os.path.exists(done):
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(path) as z:
                z.extractall(folder)
            if os.path.isdir(os.path.join(folder, "res")):
                sanitize(os.path.join(folder, "res"))
            open(done, "w").close()
        stamp = os.path.join(dest, ".aar-" + name)
        if not os.path.exists(stamp):
            extract_classes(folder, dest)
            open(stamp, "w").close()


# ---- aapt v1 fixes for library res ------------------------------------------------------

def framework_attrs():
    cache = os.path.join(AAR_DIR, "framework-attrs.txt")
    if not os.path.exists(cache):
        out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True,
                             text=True).stdout
        names = sorted(set(re.findall(r"android:attr/(\w+)", out)))
        open(cache, "w").write("\n".join(names))
    return set(open(cache).read().split())


def api_of(dirname):
    m = re.search(r"-v(\d+)(?:-|$)", dirname)
    return int(m.group(1)) if m else 0


def sanitize(res):
    known = framework_attrs()
    for d in list(os.listdir(res)):
        if api_of(d) > MAX_API:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    files = []
    for root, _, names in os.walk(res):
        files += [os.path.join(root, n) for n in names if n.endswith(".xml")]
    for f in files:
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for f in files:
        text = open(f, encoding="utf-8").read()
        new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
        for _ in range(5):
            new = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), new)
        if os.path.basename(os.path.dirname(f)).startswith("values"):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr\s[^>]*name="android:[^>]*>',
                         lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', new)
            new = re.sub(r'\s*<attr\s+name="android:(\w+)"\s*/>',
                         lambda m: m.group(0) if m.group(1) in known else "", new)
            new = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>',
                         lambda m: m.group(0) if m.group(1) in known else "", new)
        if new != text:
            open(f, "w", encoding="utf-8").write(new)
    write_forward_ids(res)


def write_forward_ids(res):
    """aapt v1 rejects a reference to an id declared later: declare all of them up front."""
    ids = set()
    for root, _, names in os.walk(res):
        for n in names:
            if n.endswith(".xml"):
                ids |= set(re.findall(r"@\+id/(\w+)", open(os.path.join(root, n), encoding="utf-8").read()))
    if ids:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "zz_aapt1_ids.xml"), "w") as f:
            f.write("<resources>\n")
            for i in sorted(ids):
                f.write('  <item type="id" name="%s"/>\n' % i)
            f.write("</resources>\n")


# ---- committed R files ------------------------------------------------------------------

def committed_r_files():
    out = []
    for root, _, names in os.walk(SRC):
        if "R.java" in names:
            out.append(os.path.join(root, "R.java"))
    return sorted(out)


def parse_r_java(path):
    """{type: {name: value}} and the package of one committed R.java."""
    text = open(path, encoding="utf-8").read()
    pkg = re.search(r"^package ([\w.]+);", text, re.M).group(1)
    types = {}
    for m in re.finditer(r"public static final class (\w+) \{(.*?)\n  \}", text, re.S):
        fields = {}
        for f in re.finditer(r"public static final int (\w+) = (-?\d+|0x[0-9a-fA-F]+);", m.group(2)):
            fields[f.group(1)] = int(f.group(2), 0)
        for f in re.finditer(r"public static final int\[\] (\w+) = \{([^}]*)\}", m.group(2), re.S):
            fields[f.group(1)] = [int(v, 0) for v in re.findall(r"-?0x[0-9a-fA-F]+|-?\d+", f.group(2))]
        types[m.group(1)] = fields
    return pkg, types


def defined_names(res_dirs):
    """{type: {java_name: real_name}} of every resource defined in these res dirs."""
    defined = {}

    def add(t, name):
        defined.setdefault(t, {})[name.replace(".", "_").replace(":", "_")] = name

    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for d in os.listdir(res):
            folder = os.path.join(res, d)
            if not os.path.isdir(folder):
                continue
            t = d.split("-")[0]
            for n in os.listdir(folder):
                path = os.path.join(folder, n)
                if t == "values":
                    if not n.endswith(".xml") or n == "public.xml":
                        continue
                    text = open(path, encoding="utf-8").read()
                    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
                    for m in re.finditer(r'<([\w-]+)\s+([^>]*?)name="([^"]+)"([^>]*)>', text):
                        tag, attrs, name, rest = m.groups()
                        if tag == "item":
                            tm = re.search(r'type="(\w+)"', attrs + rest)
                            if tm:
                                add(tm.group(1), name)
                        elif tag == "declare-styleable":
                            add("styleable", name)
                        elif tag in VALUE_TAGS and not name.startswith("android:"):
                            add(VALUE_TAGS[tag], name)
                else:
                    add(t, n.split(".")[0])
                    if n.endswith(".xml"):
                        for i in re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8", errors="replace").read()):
                            add("id", i)
    return defined


def write_public(app_res, committed, defined):
    """public.xml pinning every defined committed id, and one pin per otherwise unpinned type."""
    pins = {}
    used_type_ids = {}
    for pkg, types in committed:
        for t, fields in types.items():
            if t == "styleable":
                continue
            for name, value in fields.items():
                used_type_ids[(value >> 16) & 0xff] = t
                real = defined.get(t, {}).get(name)
                if real is not None:
                    pins[(t, real)] = value
    lines = ['  <public type="%s" name="%s" id="0x%08x"/>' % (t, n, v) for (t, n), v in sorted(pins.items())]
    type_ids = {}
    for v, t in used_type_ids.items():
        type_ids.setdefault(t, v)
    free = iter(i for i in range(3, 0x7f) if i not in used_type_ids)
    pinned_types = {t for (t, _) in pins}
    for t in sorted(defined):
        if t == "styleable" or t in pinned_types or not defined[t]:
            continue
        tid = type_ids.get(t)
        if tid is None:
            tid = next(free)
        used_entries = {v & 0xffff for (pt, _), v in pins.items() if pt == t}
        used_entries |= {v & 0xffff for _, types in committed for v in types.get(t, {}).values()
                         if isinstance(v, int)}
        entry = max(used_entries) + 1 if used_entries else 0
        name = sorted(defined[t].values())[0]
        lines.append('  <public type="%s" name="%s" id="0x7f%02x%04x"/>' % (t, name, tid, entry))
    os.makedirs(os.path.join(app_res, "values"), exist_ok=True)
    with open(os.path.join(app_res, "values", "public.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(lines) + "\n</resources>\n")
    return pins


# ---- aapt and the R classes -------------------------------------------------------------

def run_aapt(res_dirs):
    raw = os.path.join(AAR_DIR, "r-raw")
    shutil.rmtree(raw, ignore_errors=True)
    os.makedirs(raw)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["-J", raw, "--output-text-symbols", AAR_DIR, "-F", os.path.join(AAR_DIR, "resources.ap_")]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        fail("aapt failed:\n" + p.stdout + p.stderr)
    return os.path.join(raw, *APP_PKG.split("."), "R.java")


def write_r_classes(raw_r, lib_pkgs, patch):
    text = open(raw_r, encoding="utf-8").read()
    text = text.replace("package %s;" % APP_PKG, "package aapt.generated;")
    text = text.replace("public final class R {", "public class RAll {")
    text = re.sub(r"public static final class (\w+) \{", r"public static class \1 {", text)
    for cls, line in patch:
        text = text.replace("public static class %s {" % cls, "public static class %s {\n%s" % (cls, line), 1)
    out = os.path.join(GEN, "aapt", "generated")
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, "RAll.java"), "w", encoding="utf-8").write(text)
    classes = re.findall(r"public static class (\w+) \{", text)
    for pkg in sorted(lib_pkgs):
        folder = os.path.join(GEN, *pkg.split("."))
        os.makedirs(folder, exist_ok=True)
        body = "".join("  public static final class %s extends aapt.generated.RAll.%s { private %s() {} }\n"
                       % (c, c, c) for c in classes)
        open(os.path.join(folder, "R.java"), "w").write(
            "package %s;\n\npublic final class R {\n  private R() {}\n%s}\n" % (pkg, body))


def read_r_txt():
    values = {}
    for line in open(os.path.join(AAR_DIR, "R.txt")):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, t, name, value = parts
        if kind == "int[]":
            values[(t, name)] = [int(v, 0) for v in re.findall(r"0x[0-9a-fA-F]+|\d+", value)]
        else:
            values[(t, name)] = int(value.strip(), 0)
    return values


def check(committed, r_txt, app_types, defined):
    errors = []
    for pkg, types in committed:
        for t, fields in types.items():
            for name, value in fields.items():
                got = r_txt.get((t, name))
                if got is None:
                    continue
                if got != value:
                    errors.append("%s.R.%s.%s is %s in R.java but %s in the resource table" % (pkg, t, name, value, got))
    used = set()
    for root_dir in BUILT_SRC:
        for root, _, names in os.walk(root_dir):
            for n in names:
                if n.endswith((".kt", ".java")) and n != "R.java":
                    text = open(os.path.join(root, n), encoding="utf-8", errors="replace").read()
                    used |= set(re.findall(r"(?<![\w.])R\.(\w+)\.(\w+)", text))
    for root, _, names in os.walk(APP_RES):
        for n in names:
            if n.endswith(".xml"):
                text = open(os.path.join(root, n), encoding="utf-8").read()
                used |= {(t, x.replace(".", "_")) for t, x in re.findall(r"@(\w+)/([\w.]+)", text)}
    if os.path.exists(MANIFEST):
        used |= set(re.findall(r"@(\w+)/(\w+)", open(MANIFEST).read()))
    for t, name in sorted(used):
        if t == "styleable" or name not in app_types.get(t, {}):
            continue
        if name not in defined.get(t, {}):
            errors.append("R.%s.%s is used but src/main/res does not define it" % (t, name))
    if errors:
        fail("R check failed:\n  " + "\n  ".join(errors))


def main():
    os.makedirs(AAR_DIR, exist_ok=True)
    main_aars = read_list("main-aars.txt")
    test_only = [a for a in read_list("test-aars.txt") if a not in main_aars]
    unpack(main_aars, os.path.join(TARGET, "classes"))
    unpack(test_only, os.path.join(TARGET, "test-classes"))

    app_res = os.path.join(AAR_DIR, "app-res")
    shutil.rmtree(app_res, ignore_errors=True)
    if os.path.isdir(APP_RES):
        shutil.copytree(APP_RES, app_res)
    else:
        os.makedirs(app_res)
    write_forward_ids(app_res)
    lib_res = [os.path.join(AAR_DIR, aar_name(a), "res") for a in main_aars]
    lib_res = [r for r in lib_res if os.path.isdir(r)]
    committed = [parse_r_java(p) for p in committed_r_files()]
    defined_all = defined_names([app_res] + lib_res)
    write_public(app_res, committed, defined_all)

    raw_r = run_aapt([app_res] + lib_res)
    lib_pkgs = set()
    for a in main_aars:
        man = os.path.join(AAR_DIR, aar_name(a), "AndroidManifest.xml")
        if os.path.exists(man):
            m = re.search(r'package="([\w.]+)"', open(man, encoding="utf-8").read())
            if m:
                lib_pkgs.add(m.group(1))
    lib_pkgs -= {pkg for pkg, _ in committed} | {APP_PKG}
    r_txt = read_r_txt()
    patch = []
    lstar = r_txt.get(("styleable", "ColorStateListItem_lStar"))
    if lstar is not None and ("styleable", "ColorStateListItem_android_lStar") not in r_txt:
        # androidx.core reads this index on API 31+; aapt v1 knows no android:lStar
        patch.append(("styleable", "    public static final int ColorStateListItem_android_lStar = %d;" % lstar))
    write_r_classes(raw_r, lib_pkgs, patch)

    app_types = dict(committed)[APP_PKG]
    if os.environ.get("RES_CHECK", "true") != "false":
        check(committed, r_txt, app_types, defined_all)

    cfg = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(AAR_DIR, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PKG)


if __name__ == "__main__":
    main()
