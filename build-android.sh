#!/usr/bin/env bash
# The part of an Android build that Maven lacks, run by pom.xml before compiling: unpacks the AARs
# that Maven copied into target/aars, puts their classes where javac and surefire see them, and
# compiles the resources with Debian's aapt into the R classes and the resource apk that
# Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $framework ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi

rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
res=()
packages=()
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aar/$name
    unzip -q -o "$aar" -d "$dir"
    classes=target/classes
    # The AARs that Robolectric brings serve the tests alone.
    [[ $name == monitor-* || $name == espresso-* ]] && classes=target/test-classes
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # androidx.core's R is the one in src/main/java, kept with its own numbers.
        [ "$package" != androidx.core ] && packages+=("$package")
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework \
    -S src/main/res "${res[@]}" -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
