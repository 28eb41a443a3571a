#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes onto the class path, res/ into aapt),
# then has Debian's aapt v1 write R and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
X=$T/aar-x
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
unpack() { # aar, class folder
    local d="$X/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    if [ -d "$d/res" ]; then
        for v in "$d"/res/values/values.xml; do
            [ -f "$v" ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$v"
        done
        res+=(-S "$d/res")
    fi
    return 0
}
for a in "$T"/aar/main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar/test/*.aar; do unpack "$a" "$T/test-classes"; done

packages=com.obravia.baseapp:com.ai.avatar.retake:com.ai.sketch:com.lanritra.photo.video:com.ai.time.tunnel
packages=$packages:androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.coordinatorlayout
packages=$packages:androidx.core:androidx.drawerlayout:androidx.fragment:androidx.lifecycle.runtime
packages=$packages:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.transition
packages=$packages:androidx.viewpager2:com.airbnb.lottie:com.bumptech.glide:com.google.android.material

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.apk" --extra-packages "$packages"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T")/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.beldarex.photo.ai.beauty.photoeffect
PROPS
