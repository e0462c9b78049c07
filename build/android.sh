#!/usr/bin/env bash
# Build step, bound to generate-sources in pom.xml: unpacks the support libraries' AARs (their
# classes into target/classes, the androidx.test ones into target/test-classes), runs Debian's
# aapt over the app's and the libraries' res to make the R classes and the resource apk, and
# writes the file from which Robolectric reads the manifest and the resources.
set -e
framework=$1
t=target
rm -rf $t/aar-unpacked $t/generated-sources/r
mkdir -p $t/classes/com/android/tools $t/test-classes $t/generated-sources/r
res=()
packages=()
for aar in $(find $t/aars $t/test-aars -name '*.aar' | sort); do
    dir=$t/aar-unpacked/${aar#$t/}
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case $aar in $t/test-aars/*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d $classes
    done
    if [ $classes = $t/classes ] && [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -m -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=org.selberio.myanmarwords
PROPS
