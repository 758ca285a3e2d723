T = target
J = src/main/java/com/Melretor
FRAMEWORK = /usr/share/android-framework-res/framework-res.apk

all:
	mkdir -p $T/classes
	aapt2 compile --dir src/main/res -o $T/res.zip
	aapt2 link -I $(FRAMEWORK) --manifest src/main/AndroidManifest.xml --java $T -o $T/Melretor.apk $T/res.zip
	javac -d $T/classes $J/*.java

# R's name=id pairs as aapt2 gave them; the apk's package and version as BuildConfig says.
test: all
	grep -o '\w*=0x\w*' $J/R.java | sort > $T/ids
	grep -o '\w*=0x\w*' $T/com/Melretor/R.java | sort | diff $T/ids -
	aapt2 dump badging $T/Melretor.apk | grep -F "$$(printf "name='%s' versionCode='%s' versionName='%s'" \
	  $$(javap -constants -cp $T/classes com.Melretor.BuildConfig | sed -n 's/.*\(ID\|CODE\|NAME\) = "*\([^";]*\).*/\2/p'))"
	@echo "2 passed, 0 failed"
