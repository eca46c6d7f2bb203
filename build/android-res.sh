#!/usr/bin/env bash
# Compiles the project's resources with those of every unpacked AAR (target/aar/*.aar, copied there by the pom) through Debian's
# aapt: writes R for the app, its library, the video part and each AAR package, R2 for the library,
# the resource package and manifest that Robolectric reads, and unzips each AAR's classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=(es.telretor.myjobsitesupport.mylibrary com.twilio.video.app)
for file in "$T"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" classes.jar 'res/*' AndroidManifest.xml -d "$aar" 2>/dev/null || true
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
  # aapt v1 reads an id declared as <item type="id" name=".."/>, not as <id name=".."/>.
  find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  # stripe-android 5.1.0 names a support-library style that androidx calls TextAppearance.Compat.
  find "$aar" -path '*/res/layout*' -name '*.xml' -exec sed -i 's/TextAppearance.AppCompat.Notification/TextAppearance.Compat.Notification/g' {} +
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" -M src/main/AndroidManifest.xml \
  "${res[@]}" -A src/main/assets --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
lib=$T/generated-sources/r/es/telretor/myjobsitesupport/mylibrary
sed 's/public final class R {/public final class R2 {/' "$lib/R.java" > "$lib/R2.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=es.telretor.myjobsitesupport
PROPS
