#!/usr/bin/env bash
# Android's part of the build, run by Maven in generate-sources:
#  1. unzips each AAR of target/aars.txt, mends its res for Debian's aapt 10, puts its classes.jar
#     (and libs/*.jar) into target/classes (test-scoped ones into target/test-classes);
#  2. runs aapt once: R.java for the app's packages and every library with resources, plus
#     target/resources.ap_ that Robolectric reads;
#  3. writes the BuildConfig classes AGP would generate;
#  4. copies src/main/java, less the paths in the exclusion list, to target/included-sources.
set -euo pipefail
base=$1; target=$2; extra=$3; excluded=$4
aars=$target/aars; gen=$target/generated-sources/r
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$gen"
# Room's step writes its *_Impl sources afresh each build (javac will not recreate a file it finds)
rm -rf "$target/generated-sources/room"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs, in pom order (dependents first)
resdirs=(); pkgs=()
while read -r line; do
  case "$line" in *:aar:*) ;; *) continue ;; esac
  coord=${line%%:/*}; file=/${line#*:/}; file=${file%% *}
  IFS=: read -r g a _ v scope <<<"$coord"
  dir=$aars/$g-$a-$v
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$file" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 10: <id name/> -> <item type="id"/>; no format on android: attrs; no forward @id/ in layouts
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$out" || [ $? -le 1 ]; }
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    resdirs+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$target/aars.txt"

# 2. aapt, only when the app's res, manifest or library set changed
stamp=$target/aapt.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$target/aars.txt" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  packages=$(printf '%s:' "${pkgs[@]}")$extra
  rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
    -S "$base/src/main/res" "${resdirs[@]}" \
    --extra-packages "$packages" -J "$gen" -F "$target/resources.ap_"
  touch "$stamp"
fi

# 3. BuildConfig (the Facebook values stay empty: BaseApp skips that SDK then)
buildconfig() { # package, fields
  mkdir -p "$gen/${1//.//}"
  printf 'package %s;\n\npublic final class BuildConfig {\n  public static final boolean DEBUG = true;\n%s}\n' "$1" "$2" \
    > "$gen/${1//.//}/BuildConfig.java"
}
buildconfig com.seltafen.fitness ''
buildconfig com.seltafen.fitness.ui '  public static final String FB_APP_ID = "";
  public static final String FB_CLIENT_TOKEN = "";
  public static final int BuildVersionCode = 1;
'
buildconfig com.seltafen.repository '  public static final int BuildVersionCode = 1;
'

# 4. the sources that compile: src/main/java less the exclusion list (and no classes left of
#    an earlier build, which would stand in for files now excluded)
rm -rf "$target/classes/com/seltafen" "$target/classes/unnamed"
python3 - "$base/src/main/java" "$target/included-sources" "$excluded" <<'PY'
import os, sys, shutil
src, dst, listing = sys.argv[1:4]
skip = set()
if os.path.exists(listing):
    skip = {l.split('#')[0].strip() for l in open(listing) if l.strip() and not l.startswith('#')}
want = set()
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel not in skip:
            want.add(rel)
have = set()
for root, _, files in os.walk(dst):
    for f in files:
        have.add(os.path.relpath(os.path.join(root, f), dst))
for rel in have - want:
    os.remove(os.path.join(dst, rel))
for rel in want:
    s, d = os.path.join(src, rel), os.path.join(dst, rel)
    if rel in have and os.path.getmtime(d) == os.path.getmtime(s) and os.path.getsize(d) == os.path.getsize(s):
        continue
    os.makedirs(os.path.dirname(d), exist_ok=True)
    shutil.copy2(s, d)
PY
