#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes) and runs aapt once for the app's and the AARs' resources, so that every
# R class and target/resources.ap_ share the same ids. Argument: the R source folder.
set -euo pipefail
cd "$(dirname "$0")/.."
out="$1"
t=target
rm -rf "$t/aar-x" "$out"
mkdir -p "$t/aar-x" "$t/classes" "$out"
res_args=()
pkgs="com.peldevo.scenemodule:com.velrizo.le_ju_yun_plugin"
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar-x/$name"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x "META-INF/*" > /dev/null 2>&1 || true
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        pkgs="$pkgs:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out" --extra-packages "$pkgs" \
    -F "$t/resources.ap_"
