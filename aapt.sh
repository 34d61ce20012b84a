#!/usr/bin/env bash
# Called by Maven (pom.xml): unpacks the AARs copied into target/aar/<scope> and puts their classes
# on that scope's class path. For the main scope it then makes R and the resource package with
# Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
target=$1 scope=$2
base=$(cd "$target/.." && pwd)
classes=$target/classes
[ "$scope" = test ] && classes=$target/test-classes
mkdir -p "$classes"
res=() packages=()
for aar in "$target"/aar/"$scope"/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 takes ids only as <item type="id" .../>
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
[ "$scope" = main ] || exit 0
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.belritec.call.notification
EOF
