#!/usr/bin/env bash
# Does what Android's build does for the AARs and resources: puts each AAR's classes into
# target/classes, where javac, kotlinc and Robolectric find them, compiles the resources of every
# AAR and of the app with Debian's aapt2, and links them into one package that Robolectric loads.
# Usage (from the pom): link-resources.sh AAR_DIR TARGET_DIR, with the AARs in AAR_DIR and AAR_DIR-test.
set -euo pipefail
aars=$1
target=$2
root=$(cd "$(dirname "$0")" && pwd)
work=$target/aapt2
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

# Unpacks an AAR once; prints its folder.
unpack() {
    local dir=$work/${1##*/}
    dir=${dir%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir.tmp" && (cd "$dir.tmp" && jar xf "$1") && mv "$dir.tmp" "$dir"
    fi
    echo "$dir"
}

# Robolectric's own AARs (androidx.test) are for the tests only.
for aar in "$aars"-test/*.aar; do
    (cd "$target/test-classes" && jar xf "$(unpack "$aar")/classes.jar")
done

overlays=()
packages=()
for aar in "$aars"/*.aar; do
    dir=$(unpack "$aar")
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$target/classes" && jar xf "$jar"); fi
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ]; then
        if [ ! -f "$dir.zip" ]; then
            # framework-res.apk is API 29: leave out what names API 31 colours, and declare
            # core's android:lStar as an app attr, which keeps R.styleable.ColorStateListItem_android_lStar.
            rm -rf "$dir/res/values-v31" "$dir/res/color-v31"
            sed -i 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' "$dir/res/values/values.xml"
            aapt2 compile --dir "$dir/res" -o "$dir.zip"
        fi
        overlays+=(-R "$dir.zip")
    fi
done

# The committed R.java keeps its ids: each of its fields becomes a stable id.
awk '/static final class/ { type = $5 }
     /public static int/ { name = $4; if (type == "style") gsub("_", ".", name);
                           printf "com.android.example.shootwaybeta:%s/%s = 0x%08x\n", type, name, $6 }' \
    "$root/src/main/java/com/android/example/shootwaybeta/R.java" > "$work/stable-ids.txt"

aapt2 compile --dir "$root/src/main/res" -o "$work/app.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest "$root/src/main/AndroidManifest.xml" "${overlays[@]}" -R "$work/app.zip" \
    --auto-add-overlay --stable-ids "$work/stable-ids.txt" \
    --java "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$target/resources.ap_"
# The committed R.java is the app's R class.
rm "$gen/com/android/example/shootwaybeta/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
PROPS
