#!/bin/bash
# Runs in Maven's generate-sources phase (pom.xml): lays out the sources that compile (src/main/java and
# stubs/src less the pom's exclusion list, argument 1), puts the AARs' classes on the class path and makes
# R from the app's and the AARs' resources with Debian's aapt (see shared facts in the README).
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk

rm -rf $T/src && mkdir -p $T/src
cp -as "$PWD/src/main/java/." $T/src/
[ -d stubs/src ] && cp -as "$PWD/stubs/src/." $T/src/
for f in $1; do rm -f "$T/src/$f"; done

# aapt v1 reads neither res/navigation nor forward @id references; the rewrites work on copies.
rewrite() { # $1 res folder, $2 copy
  rm -rf "$2" && mkdir -p "$2" && cp -r "$1/." "$2/"
  if [ -d "$2/navigation" ]; then
    mkdir -p "$2/xml" "$2/values" && mv "$2"/navigation/* "$2/xml/" && rmdir "$2/navigation"
    for g in "$2"/xml/*.xml; do n=$(basename "$g" .xml)
      echo "<resources><item type=\"navigation\" name=\"$n\">@xml/$n</item></resources>" > "$2/values/navigation_$n.xml"
    done
  fi
  find "$2" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  find "$2" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
    -e 's/<attr name="android:lStar" *\/>//g' {} +
}

RES=(-S $T/res/app)
rewrite src/main/res $T/res/app
PKGS=""
for kind in aar aar-test; do
  out=$T/classes; [ $kind = aar-test ] && out=$T/test-classes
  mkdir -p $out
  for a in $T/$kind/*.aar; do
    [ -f "$a" ] || continue
    n=$(basename "$a" .aar); d=$T/aars/$n
    if [ ! -f $d/.done ]; then
      rm -rf $d && mkdir -p $d && unzip -qo "$a" -d $d && touch $d/.done
    fi
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
    for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    [ $kind = aar ] || continue
    if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
      rewrite $d/res $T/res/$n && RES+=(-S $T/res/$n)
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    if [ -f $d/classes.jar ] && unzip -p $d/classes.jar | grep -aq "${p//.//}/R\\$"; then PKGS="$PKGS:$p"; fi
  done
done

rm -rf $T/generated-sources/aapt && mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW \
  "${RES[@]}" -J $T/generated-sources/aapt --extra-packages "${PKGS#:}" -F $T/resources.ap_
# androidx.core links against the android:lStar attribute, which API 29's framework-res lacks.
for r in $(grep -rl 'ColorStateListItem_lStar' $T/generated-sources/aapt); do
  v=$(sed -n 's/.*int ColorStateListItem_lStar = \([^;]*\);.*/\1/p' "$r" | head -1)
  sed -i "0,/int ColorStateListItem_lStar = /s//int ColorStateListItem_android_lStar = $v;\n        public static final int ColorStateListItem_lStar = /" "$r"
done
