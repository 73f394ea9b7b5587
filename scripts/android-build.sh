#!/usr/bin/env bash
# Android build step that Maven cannot do alone: unpacks every AAR dependency, puts their classes
# in one jar for the compile and test classpath, packs the resources with Debian's aapt (R.java for
# the app and each library package, resources.ap_) and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$PWD/target/android
rm -rf "$out" && mkdir -p "$out/aars" "$out/aar" "$out/classes" "$out/gen" "$out/test-config/com/android/tools"
mvn -q -B dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory="$out/aars"
res_args=() packages=()
for aar in "$out"/aars/*.aar; do
  dir=$out/aar/$(basename "$aar" .aar)
  mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$out/classes" && unzip -qo "$dir/classes.jar" -x "META-INF/*" &>/dev/null)
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$out/classes" && unzip -qo "$jar" -x "META-INF/*" &>/dev/null); done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 reads what aapt2 wrote only after these three fixes
    find "$dir/res" -name values.xml -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
(cd "$out/classes" && jar cf "$out/aar-classes.jar" .)
aapt package -f -m -J "$out/gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.galretra.development
PROPS
