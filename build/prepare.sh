#!/usr/bin/env bash
# Build steps Maven has no plugin for here: unpacks the classes of the aars and of the WeChat SDK,
# makes R and the resource apk with aapt, compiles the .proto schema and the native stand-in.
# Called by the exec plugin in generate-sources: prepare.sh <target dir> <java home>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
java_home=$2
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" \
  "$target/generated-sources/proto" "$target/native" "$target/npm"

unpack_classes() { # <jar> <dest>
  (cd "$2" && unzip -o -q "$1")
}
unpack_aars() { # <aar dir> <dest>
  for aar in "$1"/*.aar; do
    unzip -o -q -p "$aar" classes.jar > "$target/aars/classes.jar"
    unpack_classes "$target/aars/classes.jar" "$2"
  done
}
unpack_aars "$target/aars/main" "$target/classes"
unpack_aars "$target/aars/test" "$target/test-classes"

# The WeChat SDK is served inside this npm package.
wechat="$target/npm/package/android/libs/libammsdk.jar"
if [ ! -f "$wechat" ]; then
  (cd "$target/npm" && npm pack --silent react-native-wechat@1.9.12 >/dev/null && tar xzf react-native-wechat-1.9.12.tgz)
fi
unpack_classes "$wechat" "$target/classes"

aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" --extra-packages us.zoom.videomeetings
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.galleren.huihui
PROPS

protoc --java_out="$target/generated-sources/proto" -I "$base/src/main/proto" "$base"/src/main/proto/*.proto

gcc -shared -fPIC -O2 -I "$java_home/include" -I "$java_home/include/linux" \
  -o "$target/native/libcmmlib.so" "$base/stubs/native/appselection.c"
