#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that it copied to target/aars into
# target/classes, then links the project's resources with theirs by Debian's aapt into
# target/ralvetra.apk (what Robolectric reads) and compiles the R classes of this app and of each
# library package.
set -euo pipefail
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar $t/gen $t/shim
mkdir -p $t/aar $t/gen $t/classes $t/shim/res/values
res=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes; fi
    done
    # aapt v1 can't read <id name=...> nor a format on an android: attr.
    for values in "$d"/res/values*/*.xml; do
        if [ -f "$values" ]; then sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
            -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' "$values"; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
# androidx.core names android:attr/lStar (API 31), which the framework-res of API 29 lacks.
echo '<manifest package="android"/>' > $t/shim/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
    > $t/shim/res/values/attrs.xml
aapt package -f -x -M $t/shim/AndroidManifest.xml -S $t/shim/res -F $t/shim/shim.apk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I $framework \
    -I $t/shim/shim.apk -J $t/gen -F $t/ralvetra.apk --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
