#!/bin/sh
# Unpacks the AARs' classes and has aapt make R and the resource apk for Robolectric.
set -e
cd target
for aar in aar/*.aar; do
  mkdir -p "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}" && unzip -qo "${aar%.aar}/classes.jar" -d classes
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  $(ls -d aar/*/res | sed 's/^/-S /') -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | paste -sd:) \
  -J generated-sources/r -F resources.ap_
