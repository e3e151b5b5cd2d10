#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) from the project folder: unpacks the AARs that
# copy-dependencies put in target/aars and target/test-aars, puts their classes on the class path,
# makes R and target/resources.ap_ with Debian's aapt, and writes Robolectric's test config.
set -euo pipefail
shopt -s nullglob
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/assets $t/generated-sources/r
res=()
pkgs=()
unpack() { # $1: folder of AARs, $2: folder their classes go to, $3: "main" for the app's own
    for aar in "$1"/*.aar; do
        d=$t/aar/$(basename "$aar" .aar)
        abs=$(realpath "$aar")
        mkdir -p "$d" && (cd "$d" && jar xf "$abs")
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then abs=$(realpath "$j"); (cd "$2" && jar xf "$abs"); fi
        done
        if [ "$3" = main ]; then
            if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack $t/aars $t/classes main
unpack $t/test-aars $t/test-classes test
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -A $t/assets -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalnotia.qrscan\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
