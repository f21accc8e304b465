#!/usr/bin/env bash
# The Android part of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# <build dir>/aars, puts their classes in the classes folder, where the compilers and Robolectric
# see them, runs Debian's aapt over the app's and the libraries' resources (R classes and the
# compiled resources that Robolectric loads), and writes BuildConfig and Robolectric's test config.
# Usage: android-build.sh <build dir> <build type>
set -euo pipefail
out=$1
type=${2:-debug}
root=$(cd "$(dirname "$0")/.." && pwd)
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$gen" "$out/aar"

res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/aar/$name
    [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
    if [ ! -f "$out/classes/.$name" ]; then
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
        done
        touch "$out/classes/.$name"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$out/resources.ap_" --extra-packages "$extra"

debug=true; [ "$type" = debug ] || debug=false
mkdir -p "$gen/pro/jalverio/profitness"
cat > "$gen/pro/jalverio/profitness/BuildConfig.java" <<EOF
/** Written by scripts/android-build.sh, as the Android build writes it. */
package pro.jalverio.profitness;

public final class BuildConfig {
  public static final boolean DEBUG = $debug;
  public static final String APPLICATION_ID = "pro.jalverio.profitness";
  public static final String BUILD_TYPE = "$type";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
EOF

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=pro.jalverio.profitness
EOF
