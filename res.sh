#!/usr/bin/env bash
# Android resources for the Maven build (run by exec-maven-plugin at generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path, links their res/ with the app's into one table with Debian's aapt, and writes R.java
# for the app and for each AAR package (its own symbols, with the app's ids).
set -e
T=target; G=$T/generated-sources/r; X=$T/aar/x
rm -rf "$G" "$X"; mkdir -p "$G" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
declare -A syms
for f in $T/aar/*.aar; do
  d=$X/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  out=$T/classes; [[ $f == */monitor-* || $f == */espresso-* ]] && out=$T/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ -d "$d/res" ] && [ $out = $T/classes ] && res+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  [ -s "$d/R.txt" ] && syms[$pkg]+=" $d/R.txt"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$G" -F "$T/resources.apk" --output-text-symbols "$T"
for pkg in "${!syms[@]}"; do
  mkdir -p "$G/${pkg//.//}"
  cat ${syms[$pkg]} | awk -v pkg="$pkg" '
    NR == FNR { want[$2 " " $3] = 1; next }
    !(($2 " " $3) in want) { next }
    { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      body[$2] = body[$2] "    public static " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) print "  public static final class " t " {\n" body[t] "  }"
          print "}" }' - "$T/R.txt" > "$G/${pkg//.//}/R.java"
done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.apk" \
  "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
