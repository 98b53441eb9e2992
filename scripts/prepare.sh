#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks the AARs and the
# PullToRefresh apklib that copy-dependencies left in target/aar-files: their classes go to target/classes
# (androidx.test ones, which Robolectric brings, to target/test-classes), the apklib's sources to a generated
# source root, and Debian's aapt makes R and target/resources.ap_ from src/main/res and the libraries' res.
# It also makes the server stand-in's TLS key (target/stub.jks), the hosts file that points the https hosts the
# app names at the stand-in's address (\$1, default 127.0.0.1), and Robolectric's test_config.properties.
set -euo pipefail
STUB_IP=${1:-127.0.0.1}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
T=$ROOT/target
U=$T/aar-unpacked
GEN=$T/generated-sources
rm -rf "$U" "$GEN/r" "$GEN/apklib"
mkdir -p "$U" "$T/classes" "$T/test-classes" "$GEN/r" "$GEN/apklib"

res_first=(); res_rest=(); pkgs=()
while read -r f; do
    name=$(basename "$f"); d=$U/${name%.*}
    mkdir -p "$d"; (cd "$d" && jar xf "$f")
    out=$T/classes
    case "$f" in */androidx/*) out=$T/test-classes ;; esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
    done
    rm -rf "$out/META-INF"
    case "$f" in *.apklib)
        cp -r "$d/src/." "$GEN/apklib/"
        # these two use android.util.FloatMath, which is gone from the SDK
        rm -f "$GEN"/apklib/com/handmark/pulltorefresh/library/PullToRefreshWebView*.java
        rm -f "$GEN"/apklib/com/handmark/pulltorefresh/library/extras/PullToRefreshWebView2.java ;;
    esac
    if [ -d "$d/res" ]; then
        case "$name" in design-*|appcompat-v7-*) res_first+=(-S "$d/res") ;; *) res_rest+=(-S "$d/res") ;; esac
    fi
    if [ -s "$d/R.txt" ] || [[ "$f" == *.apklib ]]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && pkgs+=("$p")
    fi
done < <(find "$T/aar-files" \( -name '*.aar' -o -name '*.apklib' \) | sort)

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$ROOT/src/main/res" "${res_first[@]}" "${res_rest[@]}" \
    -J "$GEN/r" -F "$T/resources.ap_" --extra-packages "$extra"
# the committed src/main/java/com/gu8/hjttk/Manifest.java already holds the permission class
rm -f "$GEN/r/com/gu8/hjttk/Manifest.java"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_resources=$ROOT/src/main/res
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.gu8.hjttk
PROPS

if [ ! -f "$T/stub.jks" ]; then
    keytool -genkeypair -alias stub -keyalg RSA -dname CN=api.example -ext SAN=dns:api.example,dns:api.app.example \
        -validity 3650 -keystore "$T/stub.jks" -storepass changeit -keypass changeit >/dev/null 2>&1
fi
echo "$STUB_IP api.example api.app.example" > "$T/hosts"
echo "127.0.0.1 localhost" >> "$T/hosts"
