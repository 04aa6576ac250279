#!/bin/bash
# One aapt run over src/main/res and every AAR's res/: writes the R classes of the app, of each
# project package that imports an R and of each library package (target/generated-sources/r), the
# resource apk (target/resources.ap_), and the settings through which Robolectric reads them.
set -e
app="$(cd "$(dirname "$0")" && pwd)"
root="$(cd "$app/../.." && pwd)"
unpacked="$root/build/libs/target/unpacked"
gen="$app/target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen" "$app/target/test-classes/com/android/tools"
project_packages="com.tordaria.zabava:com.tordaria.zabava.tv:ru.rt.video.app.analytic:ru.rt.video.app.blocking:ru.rt.video.app.domain:ru.rt.video.app.network:ru.rt.video.app.network_data:ru.rt.video.app.payment:ru.rt.video.app.pincode:ru.rt.video.app.push:ru.rt.video.app.reminders:ru.rt.video.app.tv.feature_tutorial:com.quadenex.viewrightplayer2:com.rd.pageindicatorview"
res_args=(-S "$root/src/main/res")
mkdir -p "$root/src/main/assets"
res_args+=(-A "$root/src/main/assets")
packages="$project_packages"
for dir in "$unpacked"/*; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$gen" -F "$app/target/resources.ap_"
cat > "$app/target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$app/target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=ru.devcm.livetv
PROPS
