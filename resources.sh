#!/bin/bash
# Run by the build (pom.xml): unpacks the support-library AARs onto Maven's class paths and
# compiles the app's resources with theirs into R.java and a resource apk for Robolectric.
set -e
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/r
for kind in main test; do
  for a in $t/aars/$kind/*.aar; do
    n=$t/aar/$(basename $a .aar)
    mkdir -p $n
    unzip -qo $a -d $n
    out=$t/classes
    [ $kind = test ] && out=$t/test-classes
    if [ -f $n/classes.jar ]; then unzip -qo $n/classes.jar -d $out; fi
  done
done
# The app's resources first, then the libraries, each before what it depends on.
res=''
pkgs=''
for l in design appcompat-v7 cardview-v7 recyclerview-v7 transition coordinatorlayout support-media-compat support-compat; do
  d=$(ls -d $t/aar/com.android.support.$l-*)
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages ${pkgs#:} -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J $t/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.valtedor.sixpack\n' \
  $PWD/src/main/AndroidManifest.xml $PWD/$t/resources.ap_ > $t/test-classes/com/android/tools/test_config.properties
