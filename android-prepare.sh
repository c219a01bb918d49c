#!/usr/bin/env bash
# Does what the Android build would, for Maven (run by pom.xml in generate-sources): unpacks the
# library aars into the class folders, makes R and the resource apk with Debian's aapt from the
# app's and the libraries' resources, and writes the file by which Robolectric finds them.
set -e
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aars" "$T/merged-assets" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()

# unpack LIST DEST: each aar of the ':'-separated LIST into target/aars, its jars into DEST
unpack() {
    IFS=: read -ra list <<< "$1"
    for aar in "${list[@]}"; do
        d=$T/aars/$(basename "$aar" .aar)
        if [ ! -d "$d" ]; then
            unzip -qo "$aar" -d "$d"
        fi
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
        if [ "$2" = "$T/classes" ]; then
            if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
            if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$T/merged-assets/"; fi
            pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
}

aars=$(cat "$T/aars.txt")
unpack "$aars" "$T/classes"
test_only=$(tr ':' '\n' <<< "$(cat "$T/test-aars.txt")" | grep -vxF -f <(tr ':' '\n' <<< "$aars") | paste -sd: || true)
unpack "$test_only" "$T/test-classes"

echo "$T/classes:$(cat "$T/jars.txt")" > "$T/cp.txt"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A "$T/merged-assets" \
    -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/merged-assets
android_custom_package=com.calnoto.infoklaszter.kisvasutakapp
EOF
