#!/bin/sh
# Maven runs this in generate-sources: it puts the classes of each AAR (copied to target/aar) on the class path,
# compiles the app's and the AARs' resources with Debian's aapt v1 into target/resources.ap_, and compiles the
# R classes, with the pinned R$style, before the main compile.
set -e
T=target; G=$T/generated-sources/r
rm -rf $T/aar-res $G
mkdir -p $T/classes $T/aar-res $G
RES=""; PACKAGES=""
for aar in $T/aar/*.aar; do
  d=$T/aar-res/$(basename $aar .aar)
  unzip -qo $aar -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] || continue
  # aapt v1 reads these only as <item type="id">, without format on android: attributes, and with @+id in layouts.
  find $d/res -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g; s/"@id\//"@+id\//g' {} +
  RES="$RES -S $d/res"
  PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $G --extra-packages ${PACKAGES#:} -F $T/resources.ap_
# src/main/java holds Material's R$style: the generated one goes.
sed -i '/^    public static final class style {/,/^    }/d' $G/com/google/android/material/R.java
javac -nowarn -d $T/classes $(find $G -name R.java) 'src/main/java/com/google/android/material/R$style.java'
