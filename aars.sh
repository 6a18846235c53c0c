#!/bin/sh
# Run by Maven with every AAR: unpacks them, links the app's resources with theirs through
# Debian's aapt into target/res.apk and compiles the R classes into target/classes.
set -e
rm -rf target/aar target/r
mkdir -p target/aar target/r target/classes
res=""
packages="com.startapp.mediation.admob"
for aar in "$@"
do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    [ -d "$dir/res" ] || continue
    # Forms that aapt 1 rejects: <id name>, format on android: attrs, forward @id references
    find "$dir/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's|"@id/|"@+id/|g' {} +
    res="$res -S $dir/res"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/res.apk \
    --extra-packages "$packages"
javac -nowarn -d target/classes $(find target/r -name R.java)
