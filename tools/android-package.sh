#!/bin/sh
# Build step run by maven-antrun-plugin (process-resources): unpacks each AAR that copy-dependencies
# put in target/aars, packages the app's res/ with every AAR's through Debian's aapt into
# target/app.ap_ (read by Robolectric), writes the libraries' R sources for javac, and unpacks the
# AAR classes into target/classes so that kotlinc, javac and Surefire see them.
# Usage: android-package.sh BASEDIR TARGETDIR
set -e
base=$1
target=$2
cd "$target/aars"
for aar in *.aar; do
    mkdir -p "${aar%.aar}"
    unzip -qo "$aar" -d "${aar%.aar}"
done
# aapt 1 takes no <id name="x"/> in values, and framework-res (Android 10) has no android:lStar.
for values in */res/values*/*.xml; do
    sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>##g' "$values"
done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' */AndroidManifest.xml | sort -u | paste -sd: -)
resources=$(for res in */res; do printf ' -S %s' "$res"; done)
mkdir -p "$target/generated-sources/r" "$target/classes"
# The app's own R is checked in (com.norvolix.R), so the main R goes to another package here.
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    $resources -I /usr/share/android-framework-res/framework-res.apk -F "$target/app.ap_" \
    -J "$target/generated-sources/r" --custom-package androidx.core --extra-packages "$packages"
for jar in */classes.jar; do
    unzip -qo "$jar" -d "$target/classes"
done
