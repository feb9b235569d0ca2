#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, compiles the resources with Debian's aapt and writes R for the
# app, for android.slcore and com.android.library (whose code reads its own R) and for every AAR.
set -e
cd "$(dirname "$0")"
T=target; S=""; P="android.slcore:com.android.library"
mkdir -p $T/classes $T/generated-sources/r
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  mkdir -p "$d"; unzip -qo "$f" -d "$d"
  # an AAR's classes go where javac and surefire already look
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x "META-INF/*" >/dev/null
  # Debian's aapt reads an id only as <item type="id">, which newer AARs write as <id name=".."/>
  [ -d "$d/res/values" ] && sed -i 's#<id name=\("[^"]*"\) */>#<item type="id" name=\1/>#g' "$d"/res/values/*.xml
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # the old support library (under material-dialogs) declares the same attributes as AndroidX in
  # other formats: its classes use the AndroidX resources, through an R of their own package
  case "$pkg" in android.support.*) ;; *) [ -d "$d/res" ] && S="$S -S $d/res" ;; esac
  [ -n "$pkg" ] && P="$P:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$P" -F $T/resources.ap_
# tells Robolectric where the compiled resources and the manifest are
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" android.approvalprocess \
  > $T/test-classes/com/android/tools/test_config.properties
