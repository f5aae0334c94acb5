#!/bin/bash
# Unpacks the AARs onto the class paths, links the resources with aapt2 and compiles every R once.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
if [ -f $T/res.stamp ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml pom.xml -newer $T/res.stamp | head -1)" ]; then exit 0; fi
rm -rf $T/aarx $T/resc $T/r
mkdir -p $T/aarx $T/resc $T/r $T/classes $T/test-classes/com/android/tools
links=(); pkgs=()
for f in $T/aar/*.aar; do
  n=$(basename $f .aar); d=$T/aarx/$n
  unzip -qo $f -d $d
  case $n in monitor-*|espresso-*) out=$T/test-classes;; *) out=$T/classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qo $j -d $out -x 'META-INF/*'; fi
  done
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    aapt2 compile --dir $d/res -o $T/resc/$n.zip
    links+=(-R $T/resc/$n.zip)
  fi
  pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2))
done
aapt2 compile --dir src/main/res -o $T/resc/app.zip
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.quavitec.restaurantmanag | paste -sd:)
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay --extra-packages "$extra" \
  --java $T/r "${links[@]}" -R $T/resc/app.zip -o $T/resources.ap_
javac -nowarn -d $T/classes $(find $T/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.quavitec.restaurantmanag
P
touch $T/res.stamp
