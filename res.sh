#!/bin/bash
# Puts the AARs' classes in target/classes, and makes R and the apk that Robolectric reads with aapt.
set -e
cd target
rm -rf aar gen
mkdir aar gen
res= packages=
for a in aars/*.aar; do
  d=aar/$(basename $a .aar)
  unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  if [ -d $d/res ]; then
    # Debian's aapt takes <id name=.../> only as <item type="id" .../>
    find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res="$res -S $d/res"
  fi
  packages=$packages:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk --extra-packages ${packages#:}
javac -nowarn -d classes $(find gen -name R.java)
